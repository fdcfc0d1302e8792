/*
 * Callback for a request sent from AddCoachScoreActivity. It ignores the response and, whether the
 * request succeeded or not, posts coachinfo.DelayedTask kind 1 for the activity after 300 ms.
 */
package app.coach2

import app.api.BaseCallback
import app.display.MainHandler
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.mine.role_info.coach_info.AddCoachScoreActivity

class CoachScoreRefreshCallback(private val activity: AddCoachScoreActivity) : BaseCallback<HttpResult>() {
    override fun onSuccess(result: HttpResult) {
    }

    override fun onFinished(success: Boolean, cancelled: Boolean) {
        MainHandler.handler.postDelayed(coachinfo.DelayedTask(activity, 1), 300L)
    }
}
