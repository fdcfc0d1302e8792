/*
 * Disables the button and enqueues the logout request. LogoutCallback turns the button back on
 * once the request finishes, whatever its result.
 */
package app.settings

import android.view.View
import app.api.ApiConfig
import com.elvelix.android.ui.setting.SettingActivity
import kotlin.jvm.internal.Lambda

class LogoutClickAction(
    private val activity: SettingActivity,
    private val button: View
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        button.setEnabled(false)
        ApiConfig.client.logout().enqueue(LogoutCallback(activity, button))
    }

}
