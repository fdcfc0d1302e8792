/*
 * Handles the response to LoginActivity2's request for a verification code. A non-blank server
 * error message is shown in the activity's error view as well as by the base handling. onFinished
 * re-enables the view that made the request and dismisses the progress dialog. When
 * useResultMessage is true, it also starts the resend countdown on the get-code button for the
 * stored country code. On success, focus moves to the code input and a toast confirms the code was
 * sent.
 */
package app.login

import android.view.View
import app.api.BaseCallback
import app.store.AliCloudSession
import app.util.ToastUtils
import com.elvelix.android.R
import com.elvelix.android.bean.AuthCodeBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.login.LoginActivity2
import retrofit2.Call
import retrofit2.Response

class AuthCodeCallback(
        private val activity: LoginActivity2,
        private val view: View
) : BaseCallback<AuthCodeBean>() {
    override fun showResultError(call: Call<AuthCodeBean>, response: Response<AuthCodeBean>, result: AuthCodeBean) {
        super.showResultError(call, response, result)
        val message = result.message
        if (message != null && !message.isBlank()) {
            activity.errorInfoView.text = message
        }
    }

    override fun onFinished(useResultMessage: Boolean, showErrors: Boolean) {
        view.isEnabled = true
        // dialogHelper and loginHelper must be set by the time the request finishes, or these !!
        // calls throw.
        activity.dialogHelper!!.dismiss()
        if (useResultMessage) {
            activity.loginHelper!!.startCountdown(activity.getCodeButton, AliCloudSession.getCountryCode())
        }
    }

    override fun onSuccess(result: HttpResult) {
        activity.authCodeInput!!.requestFocus()
        ToastUtils.showToast(R.string.sent_auth_code)
    }
}
