/*
 * Holds keyed extras in insertion order; Empty supplies one shared instance.
 */
package app.viewmodel

import java.util.LinkedHashMap

abstract class ViewModelExtras {
    val entries = LinkedHashMap<Any, Any?>()

    class Empty : ViewModelExtras() {
        companion object {
            val EMPTY = Empty()
        }
    }
}
