/*
 * Named int values 0, 1, 60 and 100; getValue and intValue return the same number.
 */
package app.constant;

public enum NumericConstant {
    ZERO(0),
    ONE(1),
    SIXTY(60),
    ONE_HUNDRED(100);

    private final int value;

    NumericConstant(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int intValue() {
        return value;
    }
}
