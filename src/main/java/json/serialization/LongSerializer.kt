/*
 * Reads any JSON Number as a Long, dropping fractions so 2.7 becomes 2; null stays null,
 * non-numbers throw.
 */
package json.serialization

object LongSerializer : Serializer<Long?> {
    override fun fromJson(jsonValue: Any?): Long? {
        var l: Long? = null
        if (jsonValue != null) {
            val n = asNumber(jsonValue)
            if (n != null) {
                l = n.toLong()
            }
        }
        return l
    }

    override fun toJson(value: Long?): Any? {
        return value
    }
}
