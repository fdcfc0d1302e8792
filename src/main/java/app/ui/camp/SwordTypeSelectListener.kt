/*
 * Shows the picked label in swordTypeView in a fixed colour and stores its one-letter code in
 * activity.source. Positions past 2 change the text but keep the previous source.
 */
package app.ui.camp

import kotlin.jvm.internal.Lambda
import com.elvelix.android.ui.training_camp.TrainingCampReservationActivity

/** 选择剑种 */
class SwordTypeSelectListener(
    private val activity: TrainingCampReservationActivity
) : Lambda<Unit>(2), (Int, String) -> Unit {

    override fun invoke(position: Int, info: String) {
        activity.swordTypeView.text = info
        activity.swordTypeView. setTextColor(0xFF333437.toInt())
        when (position) {
            0 -> activity.source = "F"
            1 -> activity.source = "S"
            2 -> activity.source = "E"
        }
    }

}
