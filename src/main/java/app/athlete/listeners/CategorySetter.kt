/*
 * Picker handler that shows the chosen category label and stores its code: position 0 gives "2"
 * and position 1 gives "1". Any other position changes only the text.
 */
package app.athlete.listeners

import com.elvelix.android.ui.mine.athlete_score.AddAthleteScoreActivity

class CategorySetter(val activity: AddAthleteScoreActivity) : Function2<Int, String, Unit> {
    override fun invoke(position: Int, info: String) {
        activity.categoryView.text = info
        activity.categoryView.setTextColor(0xff333437.toInt())
        when(position){
            0 -> { activity.category = "2" }
            1 -> { activity.category = "1" }
        }
    }
}
