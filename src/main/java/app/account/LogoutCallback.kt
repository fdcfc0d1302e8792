/*
 * Completes logout. On success it finishes the settings screen, clears the stored AliCloudSession
 * and opens LoginActivity. The finish hook re-enables the view that LogoutAction disabled, whether
 * or not the call succeeded.
 */
package app.account

import android.view.View
import app.api.BaseCallback
import app.display.startActivityDebounced
import app.store.AliCloudSession
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.login.LoginActivity
import com.elvelix.android.ui.setting.SettingActivity

class LogoutCallback(private val activity: SettingActivity, private val view: View) : BaseCallback<HttpResult>() {
    override fun onSuccess(result: HttpResult) {
        activity.finish()
        AliCloudSession.clearSession()
        startActivityDebounced(activity, true, LoginActivity::class.java)
    }

    override fun onFinished(success: Boolean, cancelled: Boolean) {
        view.isEnabled = true
    }

}
