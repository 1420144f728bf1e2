/*
 * Reads a JSON number as an Int, dropping fractions so 3.9 becomes 3; null stays null, non-numbers
 * throw.
 */
package json.serialization

object IntegerSerializer : Serializer<Int?> {
    override fun fromJson(jsonValue: Any?): Int? {
        var i: Int? = null
        if (jsonValue != null) {
            val n = asNumber(jsonValue)
            if (n != null) {
                i = n.toInt()
            }
        }
        return i
    }

    override fun toJson(value: Int?): Any? {
        return value
    }
}
