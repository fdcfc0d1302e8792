/*
 * Confirms the price popup by reading its typed bounds. Valid bounds are stored in the activity's
 * swordTypeFilter and levelFilter, shown on the label, and the list reloads. Incomplete or
 * out-of-order input shows a toast and leaves the popup open.
 */
package app.ui.camp

import android.widget.TextView
import app.ui.AppUtils
import com.elvelix.android.R
import kotlin.jvm.internal.Lambda
import com.elvelix.android.ui.training_camp.TrainingCampActivity

class PriceConfirmAction(
    private val activity: TrainingCampActivity,
    private val selectedPriceView: TextView
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        // 选择价格确定
        val minPrice = activity.selectPriceWindow.minPrice
        val maxPrice = activity.selectPriceWindow.maxPrice
        // When both bounds are empty, the range resets to -1, the label returns to the default
        // price text, and the list reloads.
        if (minPrice.isEmpty() && maxPrice.isEmpty()) {
            activity.swordTypeFilter = "-1"
            activity.levelFilter = "-1"
            selectedPriceView.setText(R.string.price)
            activity.selectPriceWindow.dismiss()
            activity.reload()
        } else if (minPrice.isNotEmpty() && maxPrice.isNotEmpty()) {
            // Both bounds are parsed as Int, and the maximum must be strictly greater than the
            // minimum. So 100 and 100 is refused, while 100 and 500 sets the label to 100-500.
            if (maxPrice.toInt() > minPrice.toInt()) {
                activity.swordTypeFilter = minPrice
                activity.levelFilter = maxPrice
                selectedPriceView.text = activity.swordTypeFilter + "-" + activity.levelFilter
                activity.selectPriceWindow.dismiss()
                activity.reload()
            } else {
                AppUtils.showToastRes(R.string.please_input_price_range)
            }
        } else {
            AppUtils.showToastRes(R.string.please_input_price)
        }
    }

}
