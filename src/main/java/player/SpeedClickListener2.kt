/*
 * Sets the speed from the clicked label: index 0 gives 0.5x and any other index gives 2.0x. The
 * clicked view is passed on as the selected label.
 */
package player

import android.view.View
import android.widget.TextView

class SpeedClickListener2(
        val owner: PlayerControlHelper2,
        val speedViews: List<TextView>,
        val speedIndex: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (speedIndex) {
            0 -> owner.setSpeed2(speedViews, view as TextView, 0.5f)
            else -> owner.setSpeed2(speedViews, view as TextView, 2.0f)
        }
    }
}
