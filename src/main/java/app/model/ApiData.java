package app.model;

/**
 * The data part of app.model.ApiResponse; its callers use no member of it.
 */
public class ApiData {
}
