package app.result;

/**
 * The option that app.callback.ResultListener hands on with a result; its callers use no member of it.
 */
public class ResultOption {
}
