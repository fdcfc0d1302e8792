/*
 * Handles the register-code reply: the activity's wait dialog is dismissed on finish, and success
 * posts action 20 to the main handler with a 200 ms delay.
 */
package app.coach

import androidx.activity.ActivityActionRunnable
import app.api.BaseCallback
import app.display.MainHandler
import com.elvelix.android.http.HttpResult

class RegisterCodeCallback(val activity: CoachProfileActivity) : BaseCallback<HttpResult>() {
    override fun onFinished(first: Boolean, second: Boolean) {
        activity.waitDlgHelper.dismiss()
    }

    override fun onSuccess(result: HttpResult) {
        MainHandler.handler.postDelayed(ActivityActionRunnable(20, activity), 200)
    }
}
