/*
 * Bundles a time range with an exclude group and an include group of events, and converts the
 * whole to and from JSON. fromJson hands each part to the TimeRange and AdditionalCondition
 * parsers, then requires at least one group to hold events.
 */
package precondition

import org.json.JSONException
import org.json.JSONObject

internal data class Precondition(
    val timeRange: TimeRange,
    val excludes: AdditionalCondition,
    val includes: AdditionalCondition,
) {

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("timeRange", timeRange.toJson())
        json.put("excludes", excludes.toJson())
        json.put("includes", includes.toJson())
        return json
    }

    internal companion object {

        /**
         * A PreconditionException from a nested parser passes through unchanged; only a
         * JSONException, such as a missing timeRange key, is wrapped here.
         */
        fun fromJson(json: JSONObject): Precondition {
            try {
                val timeRangeJson = json.getJSONObject("timeRange")
                val timeRange = TimeRange.fromJson(timeRangeJson)

                val excludesJson = json.getJSONObject("excludes")
                val excludes = AdditionalCondition.fromJson(excludesJson)

                val includesJson = json.getJSONObject("includes")
                val includes = AdditionalCondition.fromJson(includesJson)

                // One empty group is allowed because PreconditionChecker skips empty groups; with
                // both empty, passes would always return true.
                if (excludes.events.isEmpty() && includes.events.isEmpty()) {
                    throw PreconditionException("Excludes and includes events are empty")
                }

                return Precondition(timeRange, excludes, includes)
            } catch (jsonException: JSONException) {
                throw PreconditionException(jsonException)
            }
        }
    }
}
