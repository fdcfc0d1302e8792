/*
 * Leaves the response unused. Whenever the request ends, success or not, it posts
 * androidx.activity.ViewActionRunnable(13, activity) to MainHandler.handler to run after 300 ms.
 */
package app.athlete.score

import app.api.BaseCallback
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.mine.athlete_score.AddAthleteScoreActivity
import app.display.MainHandler

class AddScoreDelayedCallback(private val activity: AddAthleteScoreActivity) : BaseCallback<HttpResult>() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Success has no work of its own here; everything happens in onRequestEnd.
     */
    override fun onSuccess(result: HttpResult) {

    }

    override fun onFinished(success: Boolean, finished: Boolean) {
        MainHandler.handler.postDelayed(androidx.activity.ViewActionRunnable(13, activity), 300)
    }
}
