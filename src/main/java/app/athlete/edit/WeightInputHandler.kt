/*
 * Applies a typed weight: blank input only shows a toast, otherwise the raw value goes into
 * bodyWeight and the field shows it with the unit, e.g. 65 with kg shows 65kg.
 */
package app.athlete.edit

import app.ui.AppUtils
import com.elvelix.android.R

class WeightInputHandler(private val activity: AthleteInfoBaseActivity, private val unit: String) :
    (String) -> Unit {
    override fun invoke(result: String) {
        if (result.isBlank()) {
            AppUtils.showToastRes(R.string.weight_content_empty)
            return
        }
        activity.bodyWeight = result
        activity.bodyWeightView.setText("$result$unit")
        activity.bodyWeightView.setTextColor(-13421513)
        activity.onFormChanged()
    }
}
