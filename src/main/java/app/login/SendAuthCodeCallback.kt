/*
 * Handles the send-auth-code request for LoginActivity2. An error with a non-blank message is
 * shown in the activity's error view, and success focuses the code input and shows a toast.
 * onFinish re-enables the given view, calls resultHelper.dismiss(), and after success starts a countdown
 * on the get-code view for the current country code.
 */
package app.login

import android.view.View
import app.prefs.UserAccount
import app.ui.AppUtils
import com.elvelix.android.R
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.login.LoginActivity2
import app.api.BaseCallback
import retrofit2.Call
import retrofit2.Response

class SendAuthCodeCallback(
    val activity: LoginActivity2,
    val view: View,
) : BaseCallback<HttpResult>() {

    override fun showResultError(
        call: Call<HttpResult>,
        response: Response<HttpResult>,
        result: HttpResult,
    ) {
        // The base error handling runs before the message is shown, and a null or blank message
        // leaves the error view's text unchanged.
        super.showResultError(call, response, result)
        val message = result.message
        if (message != null && !message.isBlank()) {
            activity.errorInfoView.text = message
        }
    }

    override fun onSuccess(result: HttpResult) {
        // The !! throws if the activity has no auth code input.
        val focusView = activity.authCodeInput!!
        focusView.requestFocus()
        AppUtils.showToastRes(R.string.sent_auth_code)
    }

    override fun onFinished(isSuccess: Boolean, isNetworkError: Boolean) {
        view.isEnabled = true
        activity.resultHelper!!.dismiss()
        if (isSuccess) {
            // The countdown starts only after a successful send, so a failed request leaves the
            // get-code view ready for another try.
            activity.timerHelper!!.startCountdown(
                activity.getCodeView,
                UserAccount.instance.countryCode
            )
        }
    }
}
