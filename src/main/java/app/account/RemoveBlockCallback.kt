/*
 * Ends an unblock request: the finish hook dismisses the activity's wait dialog, and on success
 * PostedTask(7, activity) is also posted to the main handler after 300 ms.
 */
package app.account

import app.api.BaseCallback
import app.callback3.PostedTask
import app.display.MainHandler
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.setting.BlockedPersonActivity

class RemoveBlockCallback(private val activity: BlockedPersonActivity) : BaseCallback<HttpResult>() {
    override fun onFinished(success: Boolean, cancelled: Boolean) {
        activity.waitDlgHelper.dismiss()
    }

    override fun onSuccess(result: HttpResult) {
        MainHandler.postDelayed(PostedTask(7, activity), 300)
    }

    companion object {
        const val DEFAULT_CODE = 0
    }

}
