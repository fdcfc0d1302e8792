/*
 * Handles the account-unregister reply. The button that UnregisterClickAction disabled is
 * re-enabled whatever the outcome. On success the user gets a toast, the settings screen closes,
 * the stored login data is cleared and the login screen opens.
 */
package app.settings

import android.view.View
import app.api.BaseCallback
import app.prefs.AppStorePrefs
import app.prefs.UserAccount
import app.ui.AppUtils
import com.elvelix.android.R
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.login.LoginActivity
import com.elvelix.android.ui.setting.SettingActivity

class UnregisterCallback(
    private val activity: SettingActivity,
    private val button: View
) : BaseCallback<HttpResult>() {

    override fun onFinished(success: Boolean, cancelled: Boolean) {
        // Runs for success, failure and cancel alike, so the button turns back on whatever the
        // reply.
        button.setEnabled(true)
    }

    override fun onSuccess(result: HttpResult) {
        AppUtils.showToastRes(R.string.unregister_success)
        activity.finish()
        // Clears the user data and mobile both in memory and under their AppStorePrefs keys, so
        // neither copy remains.
        val account = UserAccount.instance
        account.userData = null
        AppStorePrefs.remove("server_ali_cloud_user_data")
        account.mobile = ""
        AppStorePrefs.remove("server_ali_cloud_mobile")
        AppUtils.startActivityDebounced(activity, true, LoginActivity::class.java)
    }

}
