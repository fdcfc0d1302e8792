/*
 * Receives first-time or refreshed credentials for a task's video and starts the upload. A failed
 * request, or a reply missing the address, the auth or the video id, fails the task. Otherwise the
 * values are stored on the video and saved as the task's video JSON before the upload begins, so
 * the draft keeps its video id.
 */
package app.media2

import app.api.BaseCallback
import app.util.ToastUtils
import com.aliyun.svideosdk.editor.impl.AliyunComposeFactory
import com.elvelix.android.DreamApp
import com.elvelix.android.bean.VideoAuthBean
import com.elvelix.android.http.HttpResult

class VideoUploadAuthCallback(val task: PublishTask, val video: VideoMetadata, val onDone: () -> Unit) : BaseCallback<VideoAuthBean>() {
    override fun onFinished(success: Boolean, canceled: Boolean) {
        if (!success) {
            ToastUtils.showToast("上传视频凭证，获取失败！")
            PublishManager.fail(task)
        }
    }
    override fun onSuccess(result: HttpResult) {
        val videoAuthBean = result as VideoAuthBean
        val uploadAddress = videoAuthBean.datas?.UploadAddress ?: ""
        val uploadAuth = videoAuthBean.datas?.UploadAuth ?: ""
        val videoId = videoAuthBean.datas?.VideoId ?: ""
        if (uploadAddress.isBlank() || uploadAuth.isBlank() || videoId.isBlank()) {
            ToastUtils.showToast("上传视频凭证，返回信息不足！")
            PublishManager.fail(task)
        } else {
            video.uploadAddress = uploadAddress
            video.uploadAuth = uploadAuth
            video.videoId = videoId
            DreamApp.secondaryHelper.setPublishMediaData(task.taskId, task.toVideoJson())
            val compose = AliyunComposeFactory.createAliyunVodCompose()
            compose.init(DreamApp.instance)
            // The same compose is handed to VideoUploadCallback, so a later token expiry can act
            // on this running upload.
            compose.uploadVideoWithVod(video.path, video.uploadAddress, video.uploadAuth, VideoUploadCallback(task, video, onDone, compose))
        }
    }
}
