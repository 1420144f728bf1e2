package app.model;

/**
 * The type that app.contract.TypeHolder returns; its callers use no member of it.
 */
public class VehicleType {
}
