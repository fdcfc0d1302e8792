/*
 * Picker handler that shows the chosen sex label: position 0 stores "M" and position 1 stores "F".
 * These are the codes AthleteRecordCallback maps back to labels; other positions change only the
 * text.
 */
package app.athlete.listeners

import com.elvelix.android.ui.mine.athlete_score.AddAthleteScoreActivity

class SexSetter(val activity: AddAthleteScoreActivity ) : Function2<Int, String, Unit> {
    override fun invoke(position: Int, info: String) {
        activity.sexView.text = info
        activity.sexView.setTextColor(0xff333437.toInt())
        when(position){
            0 -> {activity.sex = "M"}
            1 -> {activity.sex = "F"}
        }
    }
}
