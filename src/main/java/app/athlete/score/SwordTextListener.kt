/*
 * Applies a pick from a three-item weapon list. It shows and recolours the label and stores F, S
 * or E in sportTime, the field AddScoreRecordCallback fills from species.
 */
package app.athlete.score

import com.elvelix.android.ui.mine.athlete_score.AddAthleteScoreActivity
import kotlin.jvm.internal.Lambda

class SwordTextListener(private val activity: AddAthleteScoreActivity) : Lambda<Unit>(2), Function2<Int, String, Unit> {


    override fun invoke(index: Int, info: String) {
        activity.swordView.text = info
        activity.swordView.setTextColor(0xff333437.toInt())
        when (index) {
            0 -> activity.sportTime = "F"
            1 -> activity.sportTime = "S"
            2 -> activity.sportTime = "E"
        }
    }
}
