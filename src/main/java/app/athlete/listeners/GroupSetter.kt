/*
 * Picker handler that only shows the chosen group name; unlike the other setters, it stores no
 * code in the activity.
 */
package app.athlete.listeners

import com.elvelix.android.ui.mine.athlete_score.AddAthleteScoreActivity

class GroupSetter(val activity: AddAthleteScoreActivity) : Function2<Int, String, Unit> {
    override fun invoke(position: Int, info: String) {
        activity.groupView.setTextColor(0xff333437.toInt())
        activity.groupView.text = info

    }
}
