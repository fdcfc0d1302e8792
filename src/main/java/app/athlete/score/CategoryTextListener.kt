/*
 * Applies a pick from a two-item category list. It shows and recolours the label and stores
 * sportName "2" for index 0 or "1" for index 1.
 */
package app.athlete.score

import com.elvelix.android.ui.mine.athlete_score.AddAthleteScoreActivity
import kotlin.jvm.internal.Lambda

class CategoryTextListener(private val activity: AddAthleteScoreActivity) : Lambda<Unit>(2), Function2<Int, String, Unit> {


    override fun invoke(index: Int, info: String) {
        activity.categoryView.text = info
        activity.categoryView.setTextColor(0xff333437.toInt())
        // AddScoreRecordCallback labels "1" as personal and any other value as group.
        when (index) {
            0 -> activity.sportName = "2"
            1 -> activity.sportName = "1"
        }
    }
}
