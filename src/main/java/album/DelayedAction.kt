/*
 * Singleton action that posts ActionRunnable(2) to the main handler after 500 ms.
 */
package album

import app.display.MainHandler
import app.media2.ActionRunnable

object DelayedAction : () -> Unit {
    override fun invoke() {
        MainHandler.postDelayed(ActionRunnable(2), 500)
    }

}
