/*
 * Defines a typed contract that turns an input into a launch Intent, and turns the returned Intent
 * and result code into an output value.
 */
package contracts

import android.content.Intent
import androidx.activity.ComponentActivity

abstract class ActivityResultContract<I, O> {
    abstract fun createIntent(context: ComponentActivity, input: I): Intent
    abstract fun parseResult(intent: Intent?, resultCode: Int): O

    // Returns a result right away when no activity needs to be launched, otherwise null.
    open fun getSynchronousResult(context: ComponentActivity, input: I): SynchronousResult<O>? = null

    /**
     * Holds a value produced without launching anything. A null wrapper from getSynchronousResult
     * means the Intent has to be launched instead.
     */
    class SynchronousResult<T>(val value: T)
}
