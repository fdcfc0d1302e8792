package app.analysis

import android.content.Intent
import com.elvelix.android.ui.common.AppealActivity
import com.elvelix.android.ui.match_analysis.ContestInfoDemoActivity

/**
 * Opens the appeal screen and closes the contest-info screen.
 */
class OpenAppealAction(private val activity: ContestInfoDemoActivity) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(activity, AppealActivity::class.java))
        activity.finish()
    }
}
