/*
 * Runtime field annotation naming a Serializer class for that field.
 */
package json.serialization

import kotlin.reflect.KClass

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class SerializeWith(val serializerClass: KClass<out Serializer<*>>)
