/*
 * Turns a progress-bar fraction into a seek, ignored until prepared. For example, 0.25 of a
 * duration of 80000 seeks to 20000 and updates the time label.
 */
package player

import kotlin.jvm.internal.Lambda

class SeekProgressListener(private val helper: PlayerControlHelper) : Lambda<Unit>(1), (Float) -> Unit {
    override fun invoke(data: Float) {
        if (helper.prepared) {
            val player = helper.player
            val duration = player.duration
            val position = (duration * data).toLong()
            player.seekTo(position)
            helper.updateTime(position, duration)
        }
    }
}
