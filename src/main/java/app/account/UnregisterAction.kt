/*
 * Starts account cancellation: it disables the view against repeat taps and enqueues
 * cancelAccount, and UnregisterCallback re-enables the view when the call finishes.
 */
package app.account

import android.view.View
import app.api.ApiConfig
import com.elvelix.android.ui.setting.SettingActivity

class UnregisterAction(private val activity: SettingActivity, private val view: View) : () -> Unit {
    override fun invoke() {
        view.isEnabled = false
        val client = ApiConfig.client
        client.cancelAccount().enqueue(UnregisterCallback(activity, view))
    }

}
