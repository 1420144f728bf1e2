/*
 * Passes nullable strings through unchanged, throwing BaseException when a non-null JSON value is
 * not a String, such as a number.
 */
package json.serialization

import app.core.BaseException

object StringSerializer : Serializer<String?> {
    override fun fromJson(jsonValue: Any?): String? {
        if (jsonValue != null && jsonValue !is String) {
            throw BaseException("Expected string, was: " + jsonValue)
        }
        return jsonValue as String?
    }

    override fun toJson(value: String?): Any? {
        return value
    }
}
