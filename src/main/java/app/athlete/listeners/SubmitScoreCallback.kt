/*
 * After a submit request ends, onFinished always dismisses the wait dialog. Only a successful
 * response schedules PostedTask with code 1 on the main handler, 300 ms later; errors and
 * cancellations schedule nothing.
 */
package app.athlete.listeners

import app.api.BaseCallback
import app.callback3.PostedTask
import app.display.MainHandler.mainHandler
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.mine.athlete_score.AddAthleteScoreActivity

class SubmitScoreCallback(val activity: AddAthleteScoreActivity) : BaseCallback<HttpResult>(){

    companion object {
        const val DEFAULT_CODE = 0
    }
    override fun onFinished(error: Boolean, cancel: Boolean) {
        activity.waitDlgHelper.dismiss()
    }

    override fun onSuccess(response: HttpResult) {
        mainHandler.postDelayed(PostedTask(1, activity), 300)
    }
}
