/*
 * PlayerControlHelper2's video area (type 0: show or hide the controls) and its "back 5 s" button
 * (other types).
 */
package player

import android.view.View

class ControlClickListener(private val helper: PlayerControlHelper2, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (type == 0) helper.toggleControls() else helper.seekBy(-5000)
    }
}
