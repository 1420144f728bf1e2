/*
 * Collects initializers in the order added and turns them into a ViewModelFactory; build copies
 * the list, so later additions leave an already built factory unchanged.
 */
package app.resources2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

class ViewModelFactoryBuilder {
    private val initializers = mutableListOf<ViewModelInitializer<*>>()

    fun <T: ViewModel> addInitializer(clazz: KClass<T>, initializer: (extras: ViewModelExtras) -> T) {
        initializers.add(ViewModelInitializer(clazz.java, initializer))
    }

    fun build(): ViewModelProvider.Factory {
        return ViewModelFactory(*initializers.toTypedArray())
    }
}
