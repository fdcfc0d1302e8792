/*
 * Applies a pick from a two-item sex list. It shows and recolours the label and stores sortValue
 * "M" for index 0 or "F" for index 1.
 */
package app.athlete.score

import com.elvelix.android.ui.mine.athlete_score.AddAthleteScoreActivity
import kotlin.jvm.internal.Lambda

class SexTextListener(private val activity: AddAthleteScoreActivity) : Lambda<Unit>(2), Function2<Int, String, Unit> {

    override fun invoke(index: Int, info: String) {
        activity.sexView.text = info
        activity.sexView.setTextColor(0xff333437.toInt())
        // Any other index keeps the previous sortValue.
        when (index) {
            0 -> activity.sortValue = "M"
            1 -> activity.sortValue = "F"
        }
    }
}
