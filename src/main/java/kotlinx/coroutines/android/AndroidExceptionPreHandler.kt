/*
 * Coroutine exception handler element whose helper finds, by reflection, Thread's
 * getUncaughtExceptionPreHandler method and caches the result, so the lookup cost is paid at most
 * once.
 */
package kotlinx.coroutines.android

import androidx.annotation.Keep
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

@Keep
class AndroidExceptionPreHandler :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {

    @Volatile
    private var _preHandler: Any? = this

    private fun preHandler(): Method? {
        var value = _preHandler
        if (value !== this) return value as Method?

        value = try {
            val method = Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
            // A method that is not both public and static is cached as null, and so is any
            // exception thrown by the lookup.
            if (Modifier.isPublic(method.modifiers) && Modifier.isStatic(method.modifiers))
                method
            else
                null
        } catch (_: Throwable) {
            null
        }

        _preHandler = value
        return value
    }

    override fun handleException(context: CoroutineContext, exception: Throwable) {
    }
}
