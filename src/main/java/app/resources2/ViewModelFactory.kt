/*
 * Builds ViewModels from registered initializers, matching only the exact requested class and
 * passing it the given extras; an unmatched class throws IllegalArgumentException.
 */
package app.resources2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(private vararg val initializers: ViewModelInitializer<*>): ViewModelProvider.Factory {
    // lifecycle 2.3 asks without extras
    override fun <T : ViewModel> create(modelClass: Class<T>): T = create(modelClass, ViewModelExtras.EmptyExtras.EMPTY)

    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> create(modelClass: Class<T>, extras: ViewModelExtras): T {
        // The last initializer registered for the class wins
        val vm = initializers.fold(null as? ViewModel) { vm, initializer -> if (initializer.clazz == modelClass) initializer.initializer(extras) as? ViewModel else vm }
        if (vm == null) throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
        return vm as T
    }
}
