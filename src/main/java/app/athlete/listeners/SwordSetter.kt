/*
 * Picker handler that shows the chosen sword label and stores its code: positions 0, 1 and 2 give
 * "F", "S" and "E". Any other position changes only the text.
 */
package app.athlete.listeners

import com.elvelix.android.ui.mine.athlete_score.AddAthleteScoreActivity

class SwordSetter(val activity: AddAthleteScoreActivity) : Function2<Int, String, Unit> {
    override fun invoke(position: Int, info: String) {
        activity.swordView.text = info
        activity.swordView.setTextColor(0xff333437.toInt())
        when(position){
            0 -> { activity.swordType = "F" }
            1 -> { activity.swordType = "S" }
            2 -> { activity.swordType = "E" }
        }
    }
}
