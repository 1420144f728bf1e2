package app.constant;

/**
 * Displacement bounds as the search parameters exhaust1 / exhaust2 hold them, and the words shown
 * for them. NEGATIVE_INFINITY..ZERO is the "displacement unknown" range.
 */
public enum ExhaustLevel {
    ZERO("0"),
    INFINITY("9999"),
    NEGATIVE_INFINITY("-9999"),
    UPPER_LIMIT("751"),
    EXHAUST_UNKNOWN("排気量不明"),
    UNIT_CC("cc"),
    LOWER_LIMIT_TITLE("下限なし"),
    UPPER_LIMIT_TITLE("上限なし");

    private final String value;

    ExhaustLevel(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
