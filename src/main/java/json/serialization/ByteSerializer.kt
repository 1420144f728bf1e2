/*
 * Reads a JSON number as a Byte by truncating conversion, so 300 becomes 44; null stays null,
 * non-numbers throw.
 */
package json.serialization

object ByteSerializer : Serializer<Byte?> {
    override fun fromJson(jsonValue: Any?): Byte? {
        var b: Byte? = null
        if (jsonValue != null) {
            val n = asNumber(jsonValue)
            if (n != null) {
                b = n.toByte()
            }
        }
        return b
    }

    override fun toJson(value: Byte?): Any? {
        return value
    }
}
