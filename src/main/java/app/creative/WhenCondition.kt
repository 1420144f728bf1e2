package app.creative

import condition.Condition
import org.json.JSONArray
import org.json.JSONObject

/**
 * The event that shows an in-app campaign, and the parameter conditions joined by operator
 * ("and" / "or"; blank means the event alone decides).
 */
class WhenCondition(val event: String, val operator: String, val conditions: List<Condition>) {

    fun toJson(): JSONObject = JSONObject().apply {
        put("event", event)
        put("operator", operator)
        put("conditions", JSONArray(conditions.map { it.toJson() }))
    }

    companion object {
        fun parse(json: JSONObject?): WhenCondition {
            if (json == null) return WhenCondition("", "", emptyList())
            val array = json.optJSONArray("conditions") ?: JSONArray()
            val conditions = (0 until array.length()).map { Condition(array.getJSONObject(it)) }
            return WhenCondition(json.optString("event", ""), json.optString("operator", ""), conditions)
        }
    }
}
