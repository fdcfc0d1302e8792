/*
 * Posts a VipUpdateEvent on the default EventBus and does nothing else.
 */
package app.ui.vip

import app.model.VipUpdateEvent

internal object VipPaySuccessAction : () -> Unit {
    override fun invoke() {
        org.greenrobot.eventbus.EventBus.getDefault().post(VipUpdateEvent())
    }
}
