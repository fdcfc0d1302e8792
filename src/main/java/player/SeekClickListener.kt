/*
 * PlayerControlHelper's play button (type 0: play or pause) and its "back 5 s" button (other types).
 */
package player

import android.view.View

class SeekClickListener(private val helper: PlayerControlHelper, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (type == 0) {
            if (helper.playState == 3) helper.player.pause() else helper.play()
        } else {
            helper.seekBy(-5000)
        }
    }
}
