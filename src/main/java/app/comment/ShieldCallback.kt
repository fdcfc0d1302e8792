/*
 * Completes a block request. On success it posts ToastRunnable with the caller's callback and 3,
 * 300 ms later on the main handler. onFinished dismisses the activity's wait dialog whatever its
 * flags are.
 */
package app.comment

import app.api.BaseCallback
import app.api.ToastRunnable
import app.display.MainHandler
import app.functions.Action
import com.elvelix.android.http.HttpResult

class ShieldCallback(
        val callback: Action<Unit>?,
        val activity: CommentActionsActivity,
) : BaseCallback<HttpResult>() {
    companion object { const val NONE = 0 }

    override fun onSuccess(result: HttpResult) {
        MainHandler.handler.postDelayed(ToastRunnable(callback, 3), 300)
    }

    override fun onFinished(success: Boolean, canceled: Boolean) {
        activity.waitDlgHelper.dismiss()
    }

}
