/*
 * Handles the login response for LoginActivity2. A non-blank server error message is copied into
 * the error view. onFinished re-enables the view that made the request and dismisses the progress
 * dialog. On success with user data, the data goes into AliCloudSession and is saved as JSON under
 * a preferences key; then the login screen finishes and MainActivity starts.
 */
package app.login

import android.view.View
import app.api.BaseCallback
import app.display.startActivityDebounced
import app.store.AliCloudSession
import app.store.PrefsStore
import app.util.ToastUtils
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.UserDataBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.login.LoginActivity2
import com.elvelix.android.ui.main.MainActivity
import retrofit2.Call
import retrofit2.Response

class LoginCallback(
        private val activity: LoginActivity2,
        private val view: View
) : BaseCallback<UserDataBean>() {
    override fun showResultError(call: Call<UserDataBean>, response: Response<UserDataBean>, result: UserDataBean) {
        super.showResultError(call, response, result)
        val message = result.message
        if (message != null && !message.isBlank()) {
            activity.errorInfoView.text = message
        }
    }

    override fun onFinished(useResultMessage: Boolean, showErrors: Boolean) {
        view.isEnabled = true
        activity.dialogHelper!!.dismiss()
    }

    override fun onSuccess(result: HttpResult) {
        result as UserDataBean
        val userData = result.user_data
        // A successful response without user_data does nothing here: there is no toast or
        // navigation, and the login screen stays open.
        if (userData != null) {
            ToastUtils.showToast(R.string.login_success)
            AliCloudSession.setUserData(userData)
            PrefsStore.putString2("server_ali_cloud_user_data", DreamApp.config.toJson(userData))
            // The activity is finished before MainActivity starts, and it is still passed as the
            // context for startActivityDebounced.
            activity.finish()
            startActivityDebounced(activity, true, MainActivity::class.java)
        }
    }
}
