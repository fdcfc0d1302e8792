/*
 * Closes the wait dialog, posts a VipUpdateEvent on the default EventBus, then finishes the
 * buy-VIP activity.
 */
package app.ui.vip

import app.model.VipUpdateEvent
import com.elvelix.android.ui.vip.BuyVipActivity

internal class VipPayFinishAction(
    private val activity: BuyVipActivity
) : () -> Unit {
    override fun invoke() {
        activity.waitDlgHelper.dismiss()
        org.greenrobot.eventbus.EventBus.getDefault().post(VipUpdateEvent())
        activity.finish()
    }
}
