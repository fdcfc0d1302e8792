package app.athlete

import com.elvelix.android.R

/**
 * Applies a weight entered in an input dialog to the athlete form. Blank text only shows a toast.
 * Any other text is stored as it was typed, shown with the unit appended and recoloured, and then
 * reported through onFormChanged.
 */
class WeightInputAction(private val activity: BaseAthleteInfoActivity, private val unit: String) : (String) -> Unit {

    override fun invoke(result: String) {
        when {
            result.isBlank() -> {
                app.util.ToastUtils.showToast(R.string.weight_content_empty)
            }
            else -> {
                activity.weight = result
                activity.bodyWeightView.text = result + unit
                activity.bodyWeightView.setTextColor(-13421513)
                activity.onFormChanged()
            }

        }
    }
}
