/*
 * Runtime marker annotation with no parameters, applicable only to fields.
 */
package json.serialization

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class SerializedField
