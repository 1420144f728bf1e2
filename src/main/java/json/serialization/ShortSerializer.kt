/*
 * Reads a JSON number as a Short by truncating conversion, so 70000 becomes 4464; null stays null,
 * non-numbers throw.
 */
package json.serialization

object ShortSerializer : Serializer<Short?> {
    override fun fromJson(jsonValue: Any?): Short? {
        var d: Short? = null
        if (jsonValue != null) {
            val n = asNumber(jsonValue)
            if (n != null) {
                d = n.toShort()
            }
        }
        return d
    }

    override fun toJson(value: Short?): Any? {
        return value
    }
}
