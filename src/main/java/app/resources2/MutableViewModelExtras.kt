/*
 * Editable extras: copies another set's entries at construction, put adds more, and get casts
 * stored values to the key's type unchecked.
 */
package app.resources2

import app.resources2.ViewModelExtras.ExtrasKey

class MutableViewModelExtras(initialExtras: ViewModelExtras = ViewModelExtras.EmptyExtras.EMPTY): ViewModelExtras() {
    init {
        values.putAll(initialExtras.values)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: ExtrasKey<T>) = values[key] as T?

    fun <T> put(key: ExtrasKey<T>, t: T) { values[key] = t }
}
