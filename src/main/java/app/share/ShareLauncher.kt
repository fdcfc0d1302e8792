/*
 * Shares a match video. It sends a request for the video's id while a wait dialog is shown, and
 * opens a ShareDialog with a web link built from that id only after the request succeeds.
 */
package app.share

import android.content.Context
import app.api.ApiConfig
import app.api.BaseCallback
import app.switchanim.WaitDialogHelper
import com.elvelix.android.R
import com.elvelix.android.bean.VideoIdParam
import com.elvelix.android.http.HttpResult
import com.elvelix.android.utils.share.ShareDialog

/**
 * 分享视频。
 */
object ShareLauncher {

    /**
     * 分享某条比赛视频。
     * @param videoId    视频 id
     * @param title      标题
     * @param shortDesc  简短描述
     * @param cover      封面图
     */
    fun shareVideo(
        context: Context,
        videoId: String,
        title: String,
        shortDesc: String,
        cover: String?
    ) {
        // 显示进度提示
        val progress = WaitDialogHelper(context)
        // A new dialog is created for each call and dismissed in onFinished.
        progress.show(R.string.request_data, false)

        // 先请求接口，成功后再弹出分享框
        ApiConfig.errorHandler.deleteSharePlayInfo(VideoIdParam(videoId)).enqueue(object : BaseCallback<HttpResult>() {
            override fun onSuccess(response: HttpResult) {
                // The link is built from videoId alone; nothing from the response is used.
                val webUrl = "https://share.example/fencing/video-share/$videoId"
                // 弹出自定义分享弹窗
                ShareDialog(context, title, shortDesc, webUrl, cover).show()
            }

            override fun onFinished(hasError: Boolean, hasResult: Boolean) {
                // 不论成功失败都关闭进度
                progress.dismiss()
            }
        })
    }
}
