package app.constant;

/**
 * Price bounds (in 10,000 yen) as price_low / price_high hold them, and the words shown for them.
 */
public enum PriceBound {
    ZERO("0"),
    INFINITY("9999"),
    UNIT_MAN_YEN("万円"),
    LOWER_LIMIT_TITLE("下限なし"),
    UPPER_LIMIT_TITLE("上限なし");

    private final String value;

    PriceBound(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
