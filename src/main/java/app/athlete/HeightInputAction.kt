package app.athlete

import com.elvelix.android.R

class HeightInputAction(private val activity: BaseAthleteInfoActivity, private val unit: String) : (String) -> Unit {

    override fun invoke(result: String) {
        when {
            result.isBlank() -> {
                y2.u_2.E(R.string.height_content_empty)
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
