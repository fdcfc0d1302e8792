/*
 * While the local video plays, moves PlayerControlHelper2's progress bar and time text with the
 * MediaPlayer's position and runs again 30 ms later; pausing removes it from the handler.
 */
package player

import app.display.MainHandler

class HideRunnable(private val helper: PlayerControlHelper2) : Runnable {
    override fun run() {
        val player = helper.mediaPlayer
        if (helper.prepared && player.isPlaying) {
            val duration = player.duration
            helper.progressBar.setProgress2(if (duration > 0) player.currentPosition.toFloat() / duration else 0f)
            helper.updateTimeText(player.currentPosition, duration)
            MainHandler.handler.postDelayed(this, 30L)
        }
    }
}
