/*
 * On a successful request, calls the activity's loadUnreadCounts through MainHandler 500 ms later;
 * no other callback step is handled here.
 */
package app.video.notify

import app.api.BaseCallback
import app.display.MainHandler
import com.elvelix.android.ali_video.ui.msg.VideoMsgActivity
import com.elvelix.android.http.HttpResult

/**
 * 视频消息加载回调
 */
internal class VideoMsgLoadCallback(private val activity: VideoMsgActivity) :
    BaseCallback<HttpResult>() {
    override fun onSuccess(result: HttpResult) {
        MainHandler.handler.postDelayed({ activity.loadUnreadCounts() }, 500)
    }
}
