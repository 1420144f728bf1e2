/*
 * Maps the exact, case-sensitive strings "AND" and "OR" to the operator that joins events or
 * conditions; anything else throws.
 */
package precondition

internal enum class Operator(val symbol: String) {
    AND("AND"),
    OR("OR"),
    ;

    internal companion object {

        @Throws(PreconditionException::class)
        fun fromSymbol(raw: String): Operator {
            return Operator.values().find { raw == it.symbol }
                ?: throw PreconditionException("Illegal operator: $raw")
        }
    }
}
