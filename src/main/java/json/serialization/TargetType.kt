/*
 * Runtime field annotation naming a target class for that field.
 */
package json.serialization

import kotlin.reflect.KClass

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class TargetType(val targetClass: KClass<out Any>)
