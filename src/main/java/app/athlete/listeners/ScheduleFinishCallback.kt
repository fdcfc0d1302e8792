/*
 * Ignores the response body. After the request ends, whether it succeeded, failed or was
 * cancelled, it posts ActivityTaskRunnable with code 0 to the main handler 300 ms later.
 */
package app.athlete.listeners

import app.api.BaseCallback
import app.display.MainHandler.mainHandler
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.mine.athlete_score.AddAthleteScoreActivity

class ScheduleFinishCallback(val activity: AddAthleteScoreActivity):BaseCallback<HttpResult>() {
    override fun onFinished(error: Boolean, cancel: Boolean) {
        mainHandler.postDelayed(ActivityTaskRunnable(0, activity), 300)
    }

    override fun onSuccess(response: HttpResult) {

    }
}
