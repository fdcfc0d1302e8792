/*
 * After a score save request, this calls waitDlgHelper.dismiss() once the request ends. On success, it
 * also shows the added toast, closes the screen and posts AthleteScoreChangedEvent 300 ms later.
 */
package app.athlete.score

import app.api.BaseCallback
import app.reserved.AthleteScoreChangedEvent
import app.util.ToastUtils
import com.elvelix.android.R
import org.greenrobot.eventbus.EventBus
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.mine.athlete_score.AddAthleteScoreActivity
import app.display.MainHandler

class AddScoreFinishCallback(private val activity: AddAthleteScoreActivity) : BaseCallback<HttpResult>() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onFinished(success: Boolean, finished: Boolean) {
        activity.waitDlgHelper.dismiss()
    }

    override fun onSuccess(result: HttpResult) {
        MainHandler.handler.postDelayed({
            ToastUtils.showToast(R.string.add_success)
            activity.finish()
            EventBus.getDefault().post(AthleteScoreChangedEvent())
        }, 300)
    }
}
