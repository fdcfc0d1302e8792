package album

import app.display.MainHandler
import app.media2.MediaTask

object DelayedAction : () -> Unit {
    override fun invoke() {
        MainHandler.postDelayed(MediaTask(2), 500)
    }

}
