/*
 * Two-way converter between a JSON value and a typed value.
 */
package json.serialization

interface Serializer<T> {
    fun fromJson(jsonValue: Any?): T

    fun toJson(value: T): Any?
}
