/*
 * Completes a login request for LoginActivity2. On success the response must be a UserDataBean,
 * and its user data becomes the in-memory account and is saved as JSON to prefs. The login screen
 * then closes and the main screen opens. onFinish re-enables the given view and calls
 * resultHelper.dismiss().
 */
package app.login

import android.view.View
import app.api.BaseCallback
import app.prefs.AppStorePrefs
import app.prefs.UserAccount
import app.ui.AppUtils
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.UserDataBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.login.LoginActivity2
import com.elvelix.android.ui.main.MainActivity
import retrofit2.Call
import retrofit2.Response

/**
 * Handles the login response: shows the error message, or stores the user data
 * and opens [MainActivity] on success.
 */
class LoginCallback2(
    val activity: LoginActivity2,
    val view: View,
) : BaseCallback<HttpResult>() {

    override fun showResultError(
        call: Call<HttpResult>,
        response: Response<HttpResult>,
        result: HttpResult,
    ) {
        super.showResultError(call, response, result)
        val message = result.message
        if (message != null && !message.isBlank()) {
            // Only a non-blank message replaces the error text, so a blank one keeps any earlier
            // error visible.
            activity.errorInfoView.text = message
        }
    }

    override fun onSuccess(result: HttpResult) {
        // The cast throws ClassCastException for any other HttpResult type, and a null user_data
        // returns early with no toast, no saving and no navigation.
        val userData = (result as UserDataBean).user_data ?: return
        AppUtils.showToastRes(R.string.login_success)
        UserAccount.instance.userData = userData
        // Save to prefs.
        AppStorePrefs.putString2("server_ali_cloud_user_data", DreamApp.appConfig.toJson(userData))
        // The activity is finished before MainActivity is started, and it is still passed as the
        // context for that start.
        activity.finish()
        AppUtils.startActivityDebounced(activity, true, MainActivity::class.java)
    }

    override fun onFinished(isSuccess: Boolean, isNetworkError: Boolean) {
        view.isEnabled = true
        // The !! throws if the activity's resultHelper is null.
        activity.resultHelper!!.dismiss()
    }
}
