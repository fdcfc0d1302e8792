/*
 * Ends a message-list load for SendMeMsgActivity: onFinished stops the refresh spinner unless the
 * call was silent, and onSuccess posts a PostedTask for the activity to the main handler 500 ms
 * later.
 */
package app.message

import app.api.BaseCallback
import app.callback3.PostedTask
import app.display.MainHandler
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.msg.SendMeMsgActivity

/**
 * 我的消息加载回调
 */
internal class SendMeMsgLoadCallback(private val activity: SendMeMsgActivity) :
    BaseCallback<HttpResult>() {
    override fun onFinished(silent: Boolean, extra: Boolean) {
        if (!silent) {
            activity.refreshLayout.isRefreshing = false
        }
    }

    override fun onSuccess(result: HttpResult) {
        MainHandler.handler.postDelayed(PostedTask(5, activity), 500)
    }
}
