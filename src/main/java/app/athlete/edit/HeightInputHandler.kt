/*
 * Applies a height typed into the input dialog: blank input only shows a toast, otherwise the raw
 * value goes into bodyHeight and the field shows it with the unit appended, e.g. 170 with cm shows
 * 170cm.
 */
package app.athlete.edit

import app.ui.AppUtils
import com.elvelix.android.R

class HeightInputHandler(
    private val activity: AthleteInfoBaseActivity,
    private val unit: String,
) : (String) -> Unit {
    override fun invoke(result: String) {
        if (result.isBlank()) {
            AppUtils.showToastRes(R.string.height_content_empty)
            return
        }
        activity.bodyHeight = result
        activity.bodyHeightView.setText("$result$unit")
        activity.bodyHeightView.setTextColor(-13421513)
        activity.onFormChanged()
    }
}
