/*
 * Adds a suppressed exception to a throwable through reflection, so it runs even where
 * Throwable.addSuppressed is absent. The Method is looked up once, when AddSuppressedMethodHolder
 * is first used, and the cached result is null if no match was found. addSuppressedSafely then
 * does nothing. createDelegate is separate and returns a fresh DefaultThrowableStrategy on every
 * call.
 */
package app.compat

import random.DefaultThrowableStrategy
import random.ThrowableStrategy
import java.lang.reflect.Method

class SuppressedExceptionHelper {
    /**
     * Invokes `Throwable.addSuppressed(Throwable)` via reflection. If the method was not found,
     * nothing happens.
     *
     * @param primary The throwable to which the suppressed exception should be added.
     * @param suppressed The throwable to add as suppressed.
     */
    fun addSuppressedSafely(primary: Throwable, suppressed: Throwable) {
        // The method lookup is done once in AddSuppressedMethodHolder.
        AddSuppressedMethodHolder.addSuppressedMethod?.let { method ->
            method.invoke(primary, suppressed)
        }
    }

    /**
     * Returns a new [DefaultThrowableStrategy].
     */
    fun createDelegate(): ThrowableStrategy = DefaultThrowableStrategy()

    /**
     * Singleton to hold a reference to `Throwable.addSuppressed` if it exists. Once resolved
     * at class load time, the method null state is cached.
     */
    object AddSuppressedMethodHolder {
        // Class.methods lists public methods only, so this matches only the public addSuppressed
        // that takes exactly one Throwable.
        private val method: Method? = Throwable::class.java.methods.firstOrNull {
            it.name == "addSuppressed" && it.parameterTypes.size == 1 &&
                    it.parameterTypes[0].equals(Throwable::class.java)
        }
        // Exceptions from the reflective call are not caught in addSuppressedSafely. Reflection
        // wraps exceptions thrown by addSuppressed itself in InvocationTargetException.
        val addSuppressedMethod: Method? get() = method
        // Looked up but not used.
        private val getSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull {
            it.name == "getSuppressed"
        }
    }
}
