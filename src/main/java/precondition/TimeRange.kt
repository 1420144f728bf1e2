/*
 * A look-back window given as a number of minutes or hours. fromJson parses it from JSON with
 * bounds checks, and toMillis converts it to milliseconds.
 */
package precondition

import org.json.JSONException
import org.json.JSONObject

internal data class TimeRange(
    val unit: TimeRangeUnit,
    val value: Int,
) {

    /**
     * E.g. 90 minutes gives 90*60*1000 = 5,400,000 ms and 24 hours gives 86,400,000 ms; the
     * product is computed as Int before widening, and within the bounds fromJson enforces it fits.
     */
    fun toMillis(): Long {
        return when (unit) {
            TimeRangeUnit.MINUTE -> (value * 60 * 1000).toLong()
            TimeRangeUnit.HOUR -> (value * 60 * 60 * 1000).toLong()
        }
    }

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("unit", unit.symbol)
        json.put("value", value)
        return json
    }

    internal companion object {

        @Throws(PreconditionException::class)
        fun fromJson(json: JSONObject): TimeRange {
            try {
                val unit = TimeRangeUnit.fromSymbol(json.getString("unit"))
                val value = json.getInt("value")

                if (value <= 0) {
                    throw PreconditionException("Illegal time range value: $value")
                }

                // Both limits equal 24 hours, so 1440 minutes and 24 hours pass while 1441 minutes
                // or 25 hours throw.
                if (unit == TimeRangeUnit.MINUTE && value > 1440 || unit == TimeRangeUnit.HOUR && value > 24) {
                    throw PreconditionException("Time range should be less than 24 hours")
                }

                return TimeRange(unit, value)
            } catch (jsonException: JSONException) {
                throw PreconditionException(jsonException)
            }
        }
    }
}
