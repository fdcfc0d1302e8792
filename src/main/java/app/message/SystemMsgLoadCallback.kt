/*
 * Ends a message-list load for SystemMsgActivity: onFinished stops the refresh spinner unless the
 * call was silent, and onSuccess posts an ActivityTaskRunnable for the activity to the main
 * handler 500 ms later.
 */
package app.message

import app.api.BaseCallback
import app.athlete.listeners.ActivityTaskRunnable
import app.display.MainHandler
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.msg.SystemMsgActivity

/**
 * 系统消息加载回调
 */
internal class SystemMsgLoadCallback(private val activity: SystemMsgActivity) :
    BaseCallback<HttpResult>() {
    override fun onFinished(silent: Boolean, extra: Boolean) {
        if (!silent) {
            activity.refreshLayout.isRefreshing = false
        }
    }

    override fun onSuccess(result: HttpResult) {
        MainHandler.handler.postDelayed(ActivityTaskRunnable(8, activity), 500)
    }
}
