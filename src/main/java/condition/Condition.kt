package condition

import org.json.JSONObject

/**
 * One test of an event parameter: {"key": <parameter name>, "operator": <symbol>, "value": <value>}.
 * Operators: "=", "!=", ">", ">=", "<", "<=", "contains".
 */
class Condition(json: JSONObject) {
    val key: String = json.getString("key")
    val operator: String = json.optString("operator", "=")
    val value: Any? = json.opt("value")

    fun toJson(): JSONObject = JSONObject().apply {
        put("key", key)
        put("operator", operator)
        put("value", value)
    }

    override fun toString(): String = "Condition($key $operator $value)"
}
