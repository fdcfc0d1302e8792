/*
 * Handles a score request for AddCoachScoreActivity. On success it posts work for the activity 300
 * ms later. At every request end, whatever the outcome, it calls the activity's waitDlgHelper.
 */
package coachinfo

import app.api.BaseCallback
import app.display.MainHandler
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.mine.role_info.coach_info.AddCoachScoreActivity

class AddCoachScoreCallback(private val activity: AddCoachScoreActivity) : BaseCallback<HttpResult>() {
  companion object {
    const val NO_CODE = 0
  }
  override fun onSuccess(result: HttpResult) {
    MainHandler.handler.postDelayed(androidx.activity.ViewActionRunnable(19, activity), 300L)
  }
  override fun onFinished(success: Boolean, finished: Boolean) {
    activity.waitDlgHelper.dismiss()
  }
}
