/*
 * Acts only when a resume processing request ends, successful or not, by reloading the
 * fragment's list 300 ms later; success itself does nothing.
 */
package coachinfo

import app.api.BaseCallback
import app.display.MainHandler
import com.elvelix.android.http.HttpResult

class DeleteResumeCallback(private val fragment: CoachScoreFragment) : BaseCallback<HttpResult>() {
  companion object {
    const val NO_CODE = 0
  }
  override fun onFinished(success: Boolean, finished: Boolean) {
    MainHandler.handler.postDelayed({ fragment.loadData(true) }, 300L)
  }
  override fun onSuccess(result: HttpResult) {}
}
