/*
 * Handles the reply to the deleteMyRole request sent by RegisterCodeClickHandler. On success it
 * posts PostedTask(3, activity) 200 ms later, and it dismisses the activity's wait dialog in every
 * outcome.
 */
package app.coach3

import app.api.BaseCallback
import app.callback3.PostedTask
import app.display.MainHandler
import com.elvelix.android.http.HttpResult

class RegisterCodeCallback(private val activity: ModifyCoachInfoActivity) : BaseCallback<HttpResult>() {
    override fun onSuccess(result: HttpResult) {
        MainHandler.getHandler().postDelayed(PostedTask(3, activity), 200L)
    }

    override fun onFinished(success: Boolean, hasData: Boolean) {
        activity.waitDlgHelper.dismiss()
    }
}
