/*
 * Click handler for the speed buttons. Mode 0 selects 0.5 and any other mode 2.0, passing the
 * clicked view so selectSpeed highlights it.
 */
package player

import android.view.View
import android.widget.TextView

class SpeedClickListener(private val helper: PlayerControlHelper,
                         private val list: List<TextView>,
                         private val mode: Int): View.OnClickListener {
    override fun onClick(v: View) {
        when(mode) {
            0 -> helper.selectSpeed(list, v as TextView, 0.5f)
            else -> helper.selectSpeed(list, v as TextView, 2.0f)
        }
    }
}
