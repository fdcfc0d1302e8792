/*
 * Shows a picked group label in groupView and recolours it. The index is ignored, and no activity
 * field is set.
 */
package app.athlete.score

import com.elvelix.android.ui.mine.athlete_score.AddAthleteScoreActivity
import kotlin.jvm.internal.Lambda

class GroupTextListener(private val activity: AddAthleteScoreActivity) : Lambda<Unit>(2), Function2<Int, String, Unit> {

    override fun invoke(index: Int, info: String) {
        activity.groupView.setTextColor(0xff333437.toInt())
        activity.groupView.text = info
    }
}
