/*
 * Handles the reply to the athlete removal request. On success it waits 300 ms on the main
 * handler, then runs ViewActionRunnable with 12 on the activity. onFinished dismisses the wait
 * dialog whatever its flags are.
 */
package app.athlete

import app.api.BaseCallback
import app.display.MainHandler
import com.elvelix.android.http.HttpResult

class AthleteSaveCallback(private val activity: BaseAthleteInfoActivity) : BaseCallback<HttpResult>() {

    override fun onSuccess(result: HttpResult) {
        // 延迟一定时间，再关闭，看到等待效果
        MainHandler.handler.postDelayed({
            androidx.activity.ViewActionRunnable(12, activity).run()
        }, 300)
    }

    override fun onFinished(success: Boolean, canceled: Boolean) {
        activity.waitDlgHelper.dismiss()
    }

    companion object {
        /**
         * Dialog result code that AthleteRegisterCodeAction accepts as confirmation.
         */
        const val DEFAULT_CODE = 0
    }
}
