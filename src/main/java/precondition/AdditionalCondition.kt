/*
 * Holds a group of precondition events joined by one AND or OR operator, and converts it to and
 * from JSON. fromJson reads the group's operator first, then parses each element of the events
 * array through PreconditionEvent.fromJson and rejects any event whose own operator differs from
 * the group's. toJson writes the same two keys back.
 */
package precondition

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal data class AdditionalCondition(
    val events: List<PreconditionEvent>,
    val operator: Operator,
) {

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("events", JSONArray(events.map { it.toJson() }))
        json.put("operator", operator.symbol)
        return json
    }

    internal companion object {

        @Throws(PreconditionException::class)
        fun fromJson(json: JSONObject): AdditionalCondition {
            return try {

                val operator = Operator.fromSymbol(json.getString("operator"))

                val jsonArray = json.getJSONArray("events")
                val events = mutableListOf<PreconditionEvent>()

                // An empty events array yields a group with no events; only Precondition.fromJson
                // rejects the case where both groups are empty.
                for (i in 0 until jsonArray.length()) {
                    val eventJson = jsonArray.getJSONObject(i)
                    val event = PreconditionEvent.fromJson(eventJson)

                    // Every event must use the same operator as the group it belongs to
                    if (event.operator != operator) {
                        throw PreconditionException("Illegal precondition event operator: ${event.operator}")
                    }

                    events.add(event)
                }

                AdditionalCondition(events, operator)
            } catch (jsonException: JSONException) {
                // JSON lookup or type failures, such as a missing key, are rewrapped so callers
                // see only PreconditionException.
                throw PreconditionException(jsonException)
            }
        }
    }
}
