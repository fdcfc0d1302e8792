/*
 * Runs work off and on the main thread for the photo-saving code: execute hands a task to one
 * background thread (file writes, media-store inserts), post queues one on the main looper (toasts,
 * view updates).
 */
package app.share

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object MainThreadPoster {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val worker: ExecutorService = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun execute(task: Runnable) {
        worker.execute(task)
    }

    @JvmStatic
    fun post(task: Runnable) {
        mainHandler.post(task)
    }
}
