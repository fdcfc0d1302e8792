package app.ui.vip

import app.model.VipUpdateEvent

internal object VipPaySuccessAction : () -> Unit {
    override fun invoke() {
        r9.c.b().e(VipUpdateEvent())
    }
}
