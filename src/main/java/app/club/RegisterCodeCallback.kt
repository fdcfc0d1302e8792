/*
 * Handles the register-code request: calls j on the wait-dialog helper on finish, and on success
 * posts an activity task after 300 ms.
 */
package app.club

import app.api.BaseCallback
import app.display.MainHandler
import com.elvelix.android.http.HttpResult

class RegisterCodeCallback(val activity: ClubInfoBaseActivity) : BaseCallback<HttpResult>() {

    override fun onFinished(showProgress: Boolean, cancelable: Boolean) {
        activity.waitDlgHelper.j()
    }

    override fun onSuccess(result: HttpResult) {
        MainHandler.handler.postDelayed(androidx.activity.b_2(7, activity), 300)
    }

}
