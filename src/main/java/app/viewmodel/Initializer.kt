/*
 * Pairs a ViewModel class with a factory that takes Extras. ViewModelFactory matches on clazz.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.z_2

class Initializer<T : ViewModel>(val clazz: Class<T>) {
    @Suppress("UNCHECKED_CAST")
    val factory = z_2.d.a as Function1<Extras, T>
}
