/*
 * Handles the logout reply like the unregister reply, but shows no toast. The button is re-enabled
 * on any outcome. On success the session is cleared and the login screen opens.
 */
package app.settings

import android.view.View
import app.api.BaseCallback
import app.prefs.AppStorePrefs
import app.prefs.UserAccount
import app.ui.AppUtils
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.login.LoginActivity
import com.elvelix.android.ui.setting.SettingActivity

/** 清除登录状态 */
class LogoutCallback(
    private val activity: SettingActivity,
    private val button: View
) : BaseCallback<HttpResult>() {

    override fun onFinished(success: Boolean, cancelled: Boolean) {
        button.setEnabled(true)
    }

    override fun onSuccess(result: HttpResult) {
        // Finishes the settings screen first, then clears the user data and mobile from memory and
        // from AppStorePrefs, and starts LoginActivity from that activity.
        activity.finish()
        val account = UserAccount.instance
        account.userData = null
        AppStorePrefs.remove("server_ali_cloud_user_data")
        account.mobile = ""
        AppStorePrefs.remove("server_ali_cloud_mobile")
        AppUtils.startActivityDebounced(activity, true, LoginActivity::class.java)
    }

}
