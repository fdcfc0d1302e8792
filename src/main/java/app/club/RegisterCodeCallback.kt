/*
 * Handles the register-code request: calls dismiss on the wait-dialog helper on finish, and on success
 * shows the deleted toast and closes the screen after 300 ms.
 */
package app.club

import app.api.BaseCallback
import app.util.ToastUtils
import com.elvelix.android.R
import app.display.MainHandler
import com.elvelix.android.http.HttpResult

class RegisterCodeCallback(val activity: ClubInfoBaseActivity) : BaseCallback<HttpResult>() {

    override fun onFinished(showProgress: Boolean, cancelable: Boolean) {
        activity.waitDlgHelper.dismiss()
    }

    override fun onSuccess(result: HttpResult) {
        MainHandler.handler.postDelayed({ ToastUtils.showToast(R.string.del_success); activity.finish() }, 300)
    }

}
