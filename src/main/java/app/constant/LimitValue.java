package app.constant;

/**
 * Mileage bounds (km) as soukou_start / soukou_end hold them.
 */
public enum LimitValue {
    ZERO("0"),
    INFINITY("999999");

    private final String value;

    LimitValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
