/*
 * Typed store handed to ViewModel initializers, where each key carries its value type; the shared
 * EMPTY instance answers null for every key.
 */
package app.resources2

abstract class ViewModelExtras {
    val values: MutableMap<ExtrasKey<*>, Any?> = mutableMapOf()

    interface ExtrasKey<T>

    abstract operator fun <T> get(key: ExtrasKey<T>): T?

    class EmptyExtras private constructor(): ViewModelExtras() {
        override fun <T> get(key: ExtrasKey<T>): T? { return null }

        companion object {
            val EMPTY = EmptyExtras()
        }
    }
}
