/*
 * Thread-safe lazy holder using double-checked locking. The volatile value starts as
 * Sentinel.UNINITIALIZED and is read once without the lock. It is computed under the lock only
 * until one initializer run succeeds.
 */
package app.types

import app.functions.Action
import app.util.Sentinel
import java.io.Serializable

class SafeLazy<out T>(private var initializer: Action<out T>?) : Serializable{

    @Volatile
    private var value: Any? = Sentinel.UNINITIALIZED

    private val lock = this

    fun getValue(): T {
        val _v1 = value
        if (_v1 !== Sentinel.UNINITIALIZED) {
            @Suppress("UNCHECKED_CAST")
            return _v1 as T
        }

        return synchronized(lock) {
            val _v2 = value
            if (_v2 !== Sentinel.UNINITIALIZED) {
                @Suppress("UNCHECKED_CAST") (_v2 as T)
            } else {
                initializer!!.invoke().apply {
                    value = this
                    // Dropping the initializer frees whatever it captured. If invoke throws,
                    // neither assignment happens and the next getValue tries again.
                    initializer = null
                }
            }
        }
    }

    /**
     * toString never triggers initialization.
     */
    override fun toString(): String = if (value !== Sentinel.UNINITIALIZED) getValue().toString() else "Lazy value not initialized yet."

}
