/*
 * Pairs a view model class with the function that creates it from extras.
 */
package app.viewmodel

import androidx.lifecycle.d0_2
import androidx.lifecycle.`y_2$d`

class ViewModelInitializer<T : d0_2>(
    val viewModelClass: Class<T>
) {
    val initializer: (ViewModelExtras) -> T = `y_2$d`.a as (ViewModelExtras) -> T
}
