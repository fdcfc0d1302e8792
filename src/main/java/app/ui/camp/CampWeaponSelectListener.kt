/*
 * Stores the picked option as a one-letter code in the activity's priceFilter, using an empty
 * string for position 0, then reloads. Positions past 3 leave the filter unchanged.
 */
package app.ui.camp

import kotlin.jvm.internal.Lambda
import com.elvelix.android.ui.training_camp.TrainingCampActivity

/** 训练营筛选条件-剑种 */
class CampWeaponSelectListener(
    private val activity: TrainingCampActivity
) : Lambda<Unit>(2), (Int, String) -> Unit {

    override fun invoke(position: Int, t: String) {
        when (position) {
            0 -> activity.priceFilter = ""
            1 -> activity.priceFilter = "F"
            2 -> activity.priceFilter = "S"
            3 -> activity.priceFilter = "E"
        }
        activity. reload()
    }

}
