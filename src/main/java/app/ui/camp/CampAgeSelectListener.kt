/*
 * Turns the picked position into activity.sportTypeSub: empty for the first option, and position
 * minus one for 1 to 5, so 3 gives 2. It always reloads, even for an unmapped position.
 */
package app.ui.camp

import kotlin.jvm.internal.Lambda
import com.elvelix.android.ui.training_camp.TrainingCampActivity

class CampAgeSelectListener(
    private val activity: TrainingCampActivity
) : Lambda<Unit>(2), (Int, String) -> Unit {

    override fun invoke(position: Int, t: String) {
        when (position) {
            0 -> activity.sportTypeSub = ""
            1 -> activity.sportTypeSub = "0"
            2 -> activity.sportTypeSub = "1"
            3 -> activity.sportTypeSub = "2"
            4 -> activity.sportTypeSub = "3"
            5 -> activity.sportTypeSub = "4"
        }
        activity. reload()
    }

}
