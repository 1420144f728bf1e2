/*
 * Maps the comparison symbols for an event's occurrence count to enum values; fromSymbol matches
 * exactly, so anything else, e.g. "=>", throws PreconditionException.
 */
package precondition

internal enum class CountOperator(val symbol: String) {
    EQUAL("="),
    NOT_EQUAL("!="),
    GREATER_THAN(">"),
    GREATER_THAN_OR_EQUAL(">="),
    LESS_THAN("<"),
    LESS_THAN_OR_EQUAL("<="),
    ;

    internal companion object {

        @Throws(PreconditionException::class)
        fun fromSymbol(raw: String): CountOperator {
            return CountOperator.values().find { raw == it.symbol }
                ?: throw PreconditionException("Illegal count operator: $raw")
        }
    }
}
