package app.contracts

import android.content.Intent
import androidx.activity.ComponentActivity

abstract class ActivityResultContract<I, O> {
    abstract fun createIntent(activity: ComponentActivity, input: I): Intent
    abstract fun parseResult(resultCode: Int, intent: Intent?): O
    open fun getSynchronousResult(activity: ComponentActivity, input: I): SynchronousResult<O>? {
        return null
    }

    /**
     * A result that is already known for the given input, returned by [getSynchronousResult].
     *
     * If there is no synchronous result, [getSynchronousResult] should return `null`.
     *
     * @param T result type
     */
    class SynchronousResult<T>(val value: T)
}
