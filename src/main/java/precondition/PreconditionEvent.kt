/*
 * Describes one event requirement: an event name, parameter conditions joined by an operator, and
 * how many matching occurrences are needed under a count comparison. fromJson checks each field in
 * turn and builds Condition objects from the conditions array; toJson writes the same five keys
 * back.
 */
package precondition

import condition.Condition
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal data class PreconditionEvent(
    val conditions: List<Condition>,
    val count: Int,
    val countOperator: CountOperator,
    val eventName: String,
    val operator: Operator,
) {

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("conditions", JSONArray(conditions.map { it.toJson() }))
        json.put("count", count)
        json.put("countOperator", countOperator.symbol)
        json.put("eventName", eventName)
        json.put("operator", operator.symbol)
        return json
    }

    internal companion object {

        @Throws(PreconditionException::class)
        fun fromJson(json: JSONObject): PreconditionEvent {
            return try {

                val operator = Operator.fromSymbol(json.getString("operator"))

                val eventName = json.getString("eventName")
                // An empty name is rejected, and so is the literal text "null".
                if (eventName.isNullOrEmpty() || eventName == "null") {
                    throw PreconditionException("Illegal event name")
                }

                val count = json.getInt("count")
                // Zero and negative counts are rejected, so every comparison in
                // PreconditionChecker works against a count of at least 1.
                if (count <= 0) {
                    throw PreconditionException("Illegal count: $count")
                }

                val countOperator = CountOperator.fromSymbol(json.getString("countOperator"))

                val conditionsJsonArray = json.getJSONArray("conditions")
                val conditions = mutableListOf<Condition>()

                for (i in 0 until conditionsJsonArray.length()) {
                    val conditionJson = conditionsJsonArray.getJSONObject(i)
                    // Each element must be a JSON object; any other element makes getJSONObject
                    // throw a JSONException, which is wrapped below.
                    val condition = Condition(conditionJson)
                    conditions.add(condition)
                }

                PreconditionEvent(conditions, count, countOperator, eventName, operator)
            } catch (jsonException: JSONException) {
                throw PreconditionException(jsonException)
            }
        }
    }
}
