/*
 * Picks built-in serializers by reflected Java type and provides the number check those
 * serializers share. serializerFor runs TypeValidator.validate before the lookup, while
 * findSerializer matches only Byte, Short, Int, Long, Float, Double and Boolean (primitive or
 * boxed) and String.
 */
package json.serialization

import app.core.BaseException
import app.core.TypeValidator
import java.lang.reflect.Type

/**
 * Never returns null: any non-Number input, null included, throws BaseException from checkNumber.
 */
fun asNumber(value: Any?): Number? {
    return checkNumber(value)
}

private fun checkNumber(value: Any?): Number {
    if (value !is Number) {
        throw BaseException("Expected number ,was: " + value)
    }
    return value
}

fun serializerFor(type: Type): Serializer<out Any?> {
    TypeValidator.validate(type)
    val m = findSerializer(type)
    // A type with no built-in serializer makes this throw NullPointerException rather than return
    // null.
    return m!!
}

// Built-in serializers for primitive, boxed and String types; null for anything else.
fun findSerializer(type: Type): Serializer<out Any?>? {
    val m: Serializer<out Any?>? = when {
        type == Byte::class.javaPrimitiveType || type == Byte::class.javaObjectType -> ByteSerializer
        type == Short::class.javaPrimitiveType || type == Short::class.javaObjectType -> ShortSerializer
        type == Int::class.javaPrimitiveType || type == Int::class.javaObjectType -> IntegerSerializer
        type == Long::class.javaPrimitiveType || type == Long::class.javaObjectType -> LongSerializer
        type == Float::class.javaPrimitiveType || type == Float::class.javaObjectType -> FloatSerializer
        type == Double::class.javaPrimitiveType || type == Double::class.javaObjectType -> DoubleSerializer
        type == Boolean::class.javaPrimitiveType || type == Boolean::class.javaObjectType -> BooleanSerializer
        type == String::class.java -> StringSerializer
        else -> null
    }
    return m
}
