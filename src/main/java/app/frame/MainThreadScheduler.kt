/*
 * Keeps a wrapped async Handler on the main looper, built once when the object initializes.
 * Creation failure leaves the wrapper null instead of throwing.
 */
package app.frame

import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainThreadScheduler {
    private val handlerWrapper: SuspendingTaskBase? = runCatching {
        AsyncHandlerWrapper(createAsyncHandler(Looper.getMainLooper()))
    }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    // Handler.createAsync is looked up reflectively
    @JvmStatic
    fun createAsyncHandler(looper: Looper): Handler {
        // The receiver is null because createAsync is static; any lookup or invoke failure
        // propagates to runCatching.
        return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
    }
}
