/*
 * Sets the activity's ageFilter from the picked position: 0 clears it to empty, and 1 to 4 give
 * the codes listed. It then reloads; a position outside 0 to 4 keeps the old filter but still
 * reloads.
 */
package app.ui.camp

import kotlin.jvm.internal.Lambda
import com.elvelix.android.ui.training_camp.TrainingCampActivity

class CampLevelSelectListener(
    private val activity: TrainingCampActivity
) : Lambda<Unit>(2), (Int, String) -> Unit {

    override fun invoke(position: Int, t: String) {
        when (position) {
            0 -> activity.ageFilter = ""
            1 -> activity.ageFilter = "0"
            2 -> activity.ageFilter = "1"
            3 -> activity.ageFilter = "2"
            4 -> activity.ageFilter = "4"
        }
        activity. reload()
    }

}
