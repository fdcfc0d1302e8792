/*
 * Click handler for two speed buttons driving PlayerControlHelper2. Mode 0 passes 0.2 to setSpeed2
 * and any other mode passes 1.0, with the button list.
 */
package player

import android.view.View
import android.widget.TextView

class SlowSpeedClickListener(private val helper: PlayerControlHelper2,
                             private val list: List<TextView>,
                             private val mode: Int): View.OnClickListener {
    override fun onClick(v: View) {
        when(mode) {
            0 -> helper.setSpeed2(list, v as TextView, 0.2f)
            else -> helper.setSpeed2(list, v as TextView, 1.0f)
        }
    }
}
