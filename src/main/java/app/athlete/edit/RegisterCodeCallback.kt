/*
 * Completes the registerCode request started by SendRegisterCodeAction. On success it posts
 * androidx.activity.ViewActionRunnable(12, activity) to the shared handler with a 300 ms delay; onFinish receives
 * success and cancelled flags and calls waitDlgHelper.dismiss() whatever they are.
 */
package app.athlete.edit

import app.api.BaseCallback
import app.display.MainHandler
import com.elvelix.android.http.HttpResult

class RegisterCodeCallback(private val activity: AthleteInfoBaseActivity) : BaseCallback<HttpResult>() {

    override fun onSuccess(result: HttpResult) {
        MainHandler.handler.postDelayed(androidx.activity.ViewActionRunnable(12, activity), 300L)
    }

    override fun onFinished(success: Boolean, cancelled: Boolean) {
        activity.waitDlgHelper.dismiss()
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
