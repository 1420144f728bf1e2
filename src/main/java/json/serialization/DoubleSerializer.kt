/*
 * Reads any JSON Number as a Double, so integer 3 becomes 3.0; null stays null and non-numbers
 * throw BaseException.
 */
package json.serialization

object DoubleSerializer : Serializer<Double?> {
    override fun fromJson(jsonValue: Any?): Double? {
        var d: Double? = null
        if (jsonValue != null) {
            val n = asNumber(jsonValue)
            if (n != null) {
                d = n.toDouble()
            }
        }
        return d
    }

    override fun toJson(value: Double?): Any? {
        return value
    }
}
