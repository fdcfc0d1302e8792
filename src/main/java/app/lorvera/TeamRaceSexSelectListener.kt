/*
 * Shows the picked sex label in a fixed dark grey, stores the matching sexItems code as genderType
 * and refreshes the commit button.
 */
package app.lorvera

import android.widget.TextView
import com.elvelix.android.R
import com.elvelix.android.ui.local_race.AddTeamRaceOrderActivity

class TeamRaceSexSelectListener(private val activity: AddTeamRaceOrderActivity) : (Int, String) -> Unit {
    override fun invoke(index: Int, info: String) {
        val sexTypeView = activity.findViewById<TextView>(R.id.sex_type)
        sexTypeView.text = info
        sexTypeView.setTextColor(0xFF333437.toInt())
        // index must fall within sexItems, or the lookup throws.
        activity.genderType = activity.sexItems[index]
        activity.updateCommitButton()
    }
}
