/*
 * Maps the lowercase strings "minute" and "hour" to window units; matching is exact, so "Minute"
 * or "minutes" throws PreconditionException.
 */
package precondition

internal enum class TimeRangeUnit(val symbol: String) {
    MINUTE("minute"),
    HOUR("hour"),
    ;

    internal companion object {

        @Throws(PreconditionException::class)
        fun fromSymbol(raw: String): TimeRangeUnit {
            return TimeRangeUnit.values().find { raw == it.symbol }
                ?: throw PreconditionException("Illegal time range unit: $raw")
        }
    }
}
