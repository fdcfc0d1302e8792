/*
 * On success, this schedules activity.enterContestList() 300 ms later on the main handler. In
 * onFinished, it dismisses the activity's wait dialog regardless of outcome.
 */
package app.comment

import app.api.BaseCallback
import app.display.MainHandler
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.comments.ContestCommentsActivity

class ContestFailureCallback(val activity: ContestCommentsActivity) : BaseCallback<HttpResult>() {

    override fun onSuccess(result: HttpResult) {
        MainHandler.handler.postDelayed({ activity.enterContestList() }, 300)
    }

    override fun onFinished(success: Boolean, canceled: Boolean) {
        activity.waitDlgHelper.dismiss()
    }

}
