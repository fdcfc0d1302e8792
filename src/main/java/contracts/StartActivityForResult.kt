/*
 * Uses the caller's Intent unchanged as the launch Intent and wraps the returned Intent and its
 * result code in an a_2 value.
 */
package contracts

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.a_2

class StartActivityForResult :
    ActivityResultContract<Intent, a_2>() {

    override fun createIntent(context: ComponentActivity, input: Intent): Intent {
        return input
    }

    override fun parseResult(intent: Intent?, resultCode: Int): a_2 {
        return a_2(intent, resultCode)
    }
}
