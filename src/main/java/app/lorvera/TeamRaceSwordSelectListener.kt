/*
 * Shows the picked weapon label in a fixed dark grey, stores the matching swordItems code and
 * refreshes the commit button.
 */
package app.lorvera

import android.widget.TextView
import com.elvelix.android.R
import com.elvelix.android.ui.local_race.AddTeamRaceOrderActivity

class TeamRaceSwordSelectListener(private val activity: AddTeamRaceOrderActivity) : (Int, String) -> Unit {
    override fun invoke(index: Int, info: String) {
        val swordTypeView = activity.findViewById<TextView>(R.id.sword_type)
        swordTypeView.text = info
        swordTypeView.setTextColor(0xFF333437.toInt())
        // index must fall within swordItems, or the lookup throws.
        activity.swordType = activity.swordItems[index]
        activity.updateCommitButton()
    }
}
