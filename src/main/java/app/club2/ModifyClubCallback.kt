/*
 * Handles the reply to the club modification request on ModifyClubActivity. On success it finishes
 * the screen after a 300 ms delay posted to the main handler, and onFinished dismisses the wait
 * dialog whatever its flags are.
 */
package app.club2

import app.api.BaseCallback
import app.display.MainHandler
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.club.info.ModifyClubActivity

class ModifyClubCallback(private val activity: ModifyClubActivity) : BaseCallback<HttpResult>() {

    override fun onSuccess(result: HttpResult) {
        // 延迟一定时间，再关闭，看到等待效果
        MainHandler.handler.postDelayed({
            activity.finish()
        }, 300)
    }

    override fun onFinished(success: Boolean, canceled: Boolean) {
        activity.waitDlgHelper.dismiss()
    }

    companion object {
        /**
         * Result code constant; nothing in this class reads it.
         */
        const val DEFAULT_CODE = 0
    }
}
