/*
 * Runtime field annotation carrying a name string for JSON serialization.
 */
package json.serialization

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class JsonName(val name: String)
