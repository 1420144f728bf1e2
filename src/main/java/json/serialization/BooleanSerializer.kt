/*
 * Reads and writes nullable booleans unchanged, throwing BaseException when a non-null JSON value
 * is not a Boolean.
 */
package json.serialization

import app.core.BaseException

object BooleanSerializer : Serializer<Boolean?> {
    override fun fromJson(jsonValue: Any?): Boolean? {
        if (jsonValue != null && jsonValue !is Boolean) {
            throw BaseException("Expected boolean, was " + jsonValue)
        }
        return jsonValue as Boolean?
    }

    override fun toJson(value: Boolean?): Any? {
        return value
    }
}
