/*
 * Pairs a ViewModel class with the lambda that builds it from extras.
 */
package app.resources2

import androidx.lifecycle.ViewModel

class ViewModelInitializer<T: ViewModel>(val clazz: Class<T>, val initializer: (ViewModelExtras) -> T)
