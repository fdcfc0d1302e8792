/*
 * Disables the tapped button and enqueues the unregister request. UnregisterCallback re-enables
 * the button when the call finishes, so taps in the meantime send no second request.
 */
package app.settings

import android.view.View
import app.api.ApiConfig
import com.elvelix.android.ui.setting.SettingActivity
import kotlin.jvm.internal.Lambda

class UnregisterClickAction(
    private val activity: SettingActivity,
    private val button: View
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        button.setEnabled(false)
        ApiConfig.client.cancelAccount().enqueue(UnregisterCallback(activity, button))
    }

}
