/*
 * Computes a value on the first getValue call and caches it. A double-checked lock on the instance
 * ensures concurrent callers run the initializer at most once.
 */
package app.util.functional

import app.common.UninitializedMarker
import java.io.Serializable

class Lazy<T>(
    private var initializer: (() -> T)?
) : Serializable {

    @Volatile
    private var value: Any? = UninitializedMarker
    private val lock = this

    fun getValue(): T {
        val _v1 = value
        // The first read skips the lock once a value is stored. The second check inside the lock
        // stops a thread that waited from running the initializer again.
        return@getValue if (_v1 !== UninitializedMarker) (_v1 as T) else synchronized(lock) {
            val _v2 = value
            if (_v2 !== UninitializedMarker) (_v2 as T) else {
                val typedValue: T = initializer!!()
                value = typedValue
                initializer = null
                typedValue
            }
        }
    }

    /**
     * Does not force the value; it only reads a value that is already stored.
     */
    override fun toString(): String =
        if (value !== UninitializedMarker) "${getValue()}" else "Lazy value not initialized yet."

}
