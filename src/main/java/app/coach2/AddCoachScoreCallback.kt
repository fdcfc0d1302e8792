/*
 * Handles the response to a request sent from AddCoachScoreActivity. On success it posts
 * ActivityTaskRunnable kind 6 for the activity after 300 ms. Whatever the outcome, it hides the
 * activity's wait dialog.
 */
package app.coach2

import app.api.BaseCallback
import app.athlete.listeners.ActivityTaskRunnable
import app.display.MainHandler
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.mine.role_info.coach_info.AddCoachScoreActivity

class AddCoachScoreCallback(private val activity: AddCoachScoreActivity) : BaseCallback<HttpResult>() {
    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onSuccess(result: HttpResult) {
        MainHandler.handler.postDelayed(ActivityTaskRunnable(6, activity), 300)
    }

    override fun onFinished(success: Boolean, cancelled: Boolean) {
        activity.waitDlgHelper.hide()
    }
}
