/*
 * For AthleteScoreActivity, this leaves the response unused. Whenever the request ends, it posts
 * androidx.activity.ViewActionRunnable(14, activity) on MainHandler.handler to run after 300 ms.
 */
package app.athlete.score

import app.api.BaseCallback
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.mine.athlete_score.AthleteScoreActivity
import app.display.MainHandler

class AthleteScoreDelayedCallback(private val activity: AthleteScoreActivity) : BaseCallback<HttpResult>() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Success needs nothing extra; the delayed post in onRequestEnd covers both outcomes.
     */
    override fun onSuccess(result: HttpResult) {

    }

    override fun onFinished(success: Boolean, finished: Boolean) {
        MainHandler.handler.postDelayed(androidx.activity.ViewActionRunnable(14, activity), 300)
    }

}
