/*
 * Ends a reply request from VideoMsgActivity: onFinished dismisses the activity's wait dialog, and
 * onSuccess posts a reply-success toast through MainHandler to show 300 ms later.
 */
package app.video.notify

import app.api.BaseCallback
import app.display.MainHandler
import app.util.ToastUtils
import com.elvelix.android.R
import com.elvelix.android.ali_video.ui.msg.VideoMsgActivity
import com.elvelix.android.http.HttpResult

/**
 * 视频消息请求回调
 */
internal class VideoMsgRequestCallback(private val activity: VideoMsgActivity) :
    BaseCallback<HttpResult>() {
    override fun onFinished(silent: Boolean, extra: Boolean) {
        activity.waitDlgHelper.dismiss()
    }

    override fun onSuccess(result: HttpResult) {
        MainHandler.handler.postDelayed({ ToastUtils.showToast(R.string.reply_success) }, 300)
    }
}
