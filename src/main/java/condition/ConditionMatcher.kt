/*
 * Decides whether one condition holds for an event's parameters. matches first requires the key.
 * compare then gives an ordering only when both sides are numbers or numeric text, both are
 * strings, or their texts are equal. With no ordering, every operator except "!=" and "contains"
 * fails, and "!=" succeeds.
 */
package condition

import org.json.JSONObject

/**
 * Tests one [Condition] against an event's parameters. Numbers compare by value, anything else by
 * its text; a parameter the event lacks never matches.
 */
class ConditionMatcher {
    fun matches(condition: Condition, parameters: JSONObject): Boolean {
        if (!parameters.has(condition.key)) return false
        val actual = parameters.opt(condition.key)
        val expected = condition.value
        val cmp: Int? = compare(actual, expected)
        return when (condition.operator) {
            "=", "==" -> cmp == 0
            "!=" -> cmp != 0
            ">" -> cmp != null && cmp > 0
            ">=" -> cmp != null && cmp >= 0
            "<" -> cmp != null && cmp < 0
            "<=" -> cmp != null && cmp <= 0
            "contains" -> expected != null && actual.toString().contains(expected.toString())
            else -> false
        }
    }

    private fun compare(actual: Any?, expected: Any?): Int? {
        val a = toNumber(actual)
        val e = toNumber(expected)
        // Numeric text counts as a number, so "10" against 9 compares as 10 > 9 rather than by
        // text.
        if (a != null && e != null) return a.compareTo(e)
        if (actual is String && expected is String) return actual.compareTo(expected)
        return if (actual.toString() == expected.toString()) 0 else null
    }

    private fun toNumber(value: Any?): Double? = when (value) {
        is Number -> value.toDouble()
        is String -> value.toDoubleOrNull()
        else -> null
    }
}
