/*
 * Maps the picked time option to the activity's courseTypeFilter, then reloads. The first item
 * gives -1, the last gives 99, and any other gives position plus 3, so position 2 gives 5.
 */
package app.ui.camp

import kotlin.jvm.internal.Lambda
import com.elvelix.android.ui.training_camp.TrainingCampActivity

class CampTimeSelectListener(
    private val activity: TrainingCampActivity,
    private val items: List<String>
) : Lambda<Unit>(2), (Int, String) -> Unit {

    override fun invoke(position: Int, t: String) {
        when (position) {
            0 -> activity.courseTypeFilter = "-1"
            items.size - 1 -> activity.courseTypeFilter = "99"
            else -> activity.courseTypeFilter = "${position + 3}"
        }
        activity.reload()
    }

}
