package album

import app.display.MainHandler
import app.media2.DelayedRunnable
import app.ui.vip.VipStatus

internal class RefreshDelayedAction(private val fragment: CloudVideoFragment) : () -> Unit {
    override fun invoke() {
        fragment.refresh()
        val needRefresh = VipStatus.needRefresh
        MainHandler.handler.postDelayed(DelayedRunnable(2), 500)
    }
}
