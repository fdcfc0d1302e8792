/*
 * Creates ViewModels by finding the Initializer whose clazz equals the requested class and
 * invoking its factory with the extras.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(vararg val initializers: Initializer<*>) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> b(modelClass: Class<T>, extras: MutableExtras): T {
        var t: T? = null
        // The loop does not stop at a match, so when several initializers match, the last one
        // decides the result.
        for (initializer in initializers) {
            if (initializer.clazz == modelClass) {
                val invoke = initializer.factory.invoke(extras)
                t = if (invoke is ViewModel)
                    invoke as T
                else
                    null
            }
        }

        return if (t != null) {
            t
        } else {
            // Reached when no initializer matched, or when the last matching factory returned
            // something that is not a ViewModel.
            throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
        }
    }
}
