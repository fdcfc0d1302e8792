/*
 * Ignores the result of a score request. Once the request ends, successful or not, it posts a
 * JobExecutorRunnable for the activity 300 ms later.
 */
package coachinfo

import app.api.BaseCallback
import app.display.MainHandler
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.mine.role_info.coach_info.AddCoachScoreActivity

class AddCoachScoreSimpleCallback(private val activity: AddCoachScoreActivity) : BaseCallback<HttpResult>() {
  companion object {
    const val NO_CODE = 0
  }
  override fun onSuccess(result: HttpResult) {}
  override fun onFinished(success: Boolean, finished: Boolean) {
    MainHandler.handler.postDelayed(JobExecutorRunnable(activity, 1), 300L)
  }
}
