/*
 * The app's one Handler on the main looper: callbacks and runnables post work back to the UI
 * thread through it, now or after a delay.
 */
package app.display

import android.os.Handler
import android.os.Looper

object MainHandler {
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    @JvmField
    val mainHandler = handler

    @JvmStatic
    fun getHandler(): Handler = handler

    @JvmStatic
    fun postDelayed(r: Runnable, delayMillis: Long): Boolean = handler.postDelayed(r, delayMillis)
}
