/*
 * Shows the picked group label in a fixed dark grey, stores the matching group code and refreshes
 * the commit button.
 */
package app.lorvera

import android.widget.TextView
import com.elvelix.android.R
import com.elvelix.android.ui.local_race.AddTeamRaceOrderActivity

class TeamRaceGroupSelectListener(private val activity: AddTeamRaceOrderActivity) : (Int, String) -> Unit {
    override fun invoke(index: Int, info: String) {
        val groupNameView = activity.findViewById<TextView>(R.id.group_name)
        groupNameView.text = info
        groupNameView.setTextColor(0xFF333437.toInt())
        // index must fall within groupItems, or the lookup throws.
        activity.groupType = activity.groupItems[index]
        activity.updateCommitButton()
    }
}
