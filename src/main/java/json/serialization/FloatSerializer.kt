/*
 * Reads any JSON Number as a Float, which can lose precision for large longs or doubles; null
 * stays null, non-numbers throw.
 */
package json.serialization

object FloatSerializer : Serializer<Float?> {
    override fun fromJson(jsonValue: Any?): Float? {
        var d: Float? = null
        if (jsonValue != null) {
            val n = asNumber(jsonValue)
            if (n != null) {
                d = n.toFloat()
            }
        }
        return d
    }

    override fun toJson(value: Float?): Any? {
        return value
    }
}
