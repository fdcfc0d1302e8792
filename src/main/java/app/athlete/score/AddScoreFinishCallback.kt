/*
 * After a score save request, this calls waitDlgHelper.j() once the request ends. On success, it
 * also schedules androidx.activity.b_2(18, activity) on MainHandler.handler to run 300 ms later.
 */
package app.athlete.score

import app.api.BaseCallback
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.mine.athlete_score.AddAthleteScoreActivity
import app.display.MainHandler

class AddScoreFinishCallback(private val activity: AddAthleteScoreActivity) : BaseCallback<HttpResult>() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onFinished(success: Boolean, finished: Boolean) {
        activity.waitDlgHelper.j()
    }

    override fun onSuccess(result: HttpResult) {
        MainHandler.handler.postDelayed(androidx.activity.b_2(18, activity), 300)
    }
}
