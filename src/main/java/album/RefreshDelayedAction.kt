/*
 * Reloads the fragment's videos, then posts an ActionRunnable with argument 2 to the main handler
 * after 500 ms.
 */
package album

import app.display.MainHandler
import app.media2.ActionRunnable
import app.ui.vip.VipStatus

internal class RefreshDelayedAction(private val fragment: CloudVideoFragment) : () -> Unit {
    override fun invoke() {
        fragment.loadVideos(true)
        val needRefresh = VipStatus.needRefresh
        MainHandler.handler.postDelayed(ActionRunnable(2), 500)
    }
}
