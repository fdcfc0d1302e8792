/*
 * Completes account cancellation. On success it shows a toast, then finishes the settings screen,
 * clears the AliCloudSession and opens LoginActivity, the same steps LogoutCallback takes. The
 * finish hook re-enables the view that UnregisterAction disabled.
 */
package app.account

import android.view.View
import app.api.BaseCallback
import app.display.startActivityDebounced
import app.store.AliCloudSession
import app.util.ToastUtils
import com.elvelix.android.R
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.login.LoginActivity
import com.elvelix.android.ui.setting.SettingActivity

class UnregisterCallback(private val activity: SettingActivity, private val view: View) : BaseCallback<HttpResult>() {
    override fun onSuccess(result: HttpResult) {
        ToastUtils.showToast(R.string.unregister_success)
        activity.finish()
        AliCloudSession.clearSession()
        startActivityDebounced(activity, true, LoginActivity::class.java)
    }

    override fun onFinished(success: Boolean, cancelled: Boolean) {
        view.isEnabled = true
    }

}
