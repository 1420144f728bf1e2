package app.core

import java.lang.reflect.Type

/**
 * Checks that a type can be handled by the value serializers: only plain classes are, not
 * parameterized, wildcard or variable types.
 */
object TypeValidator {
    @JvmStatic
    fun validate(type: Type) {
        if (type !is Class<*>) {
            throw BaseException("Unsupported type: $type")
        }
    }
}
