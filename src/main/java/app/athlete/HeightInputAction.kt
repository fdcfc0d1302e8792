/*
 * Applies a height entered in an input dialog to the athlete form. Blank text only shows a toast.
 * Any other text is stored as it was typed, shown with the unit appended and recoloured, and then
 * reported through onFormChanged.
 */
package app.athlete

import com.elvelix.android.R

class HeightInputAction(private val activity: BaseAthleteInfoActivity, private val unit: String) : (String) -> Unit {

    override fun invoke(result: String) {
        when {
            result.isBlank() -> {
                app.util.ToastUtils.showToast(R.string.height_content_empty)
            }
            else -> {
                activity.height = result
                activity.bodyHeightView.text = result + unit
                activity.bodyHeightView.setTextColor(-13421513)
                activity.onFormChanged()
            }

        }
    }
}
