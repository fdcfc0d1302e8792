/*
 * Ignores the response body. After any outcome, it posts ActivityTaskRunnable with code 1 for the
 * AthleteScoreActivity to the main handler after a 300 ms delay, so the follow-up runs even on
 * failure.
 */
package app.athlete.listeners

import app.api.BaseCallback
import app.display.MainHandler.mainHandler
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.mine.athlete_score.AthleteScoreActivity

class ScoreReloadCallback(val activity: AthleteScoreActivity) : BaseCallback<HttpResult>() {
    companion object {
        const val DEFAULT_CODE = 0
    }
    override fun onFinished(error: Boolean, cancel: Boolean) {
        mainHandler.postDelayed(ActivityTaskRunnable(1, activity), 300)
    }

    override fun onSuccess(response: HttpResult) {

    }
}
