/*
 * Refreshes the credentials of an upload already running in the given compose. A non-blank
 * UploadAuth goes to refreshWithUploadAuth. A failed request, or a blank or missing auth, fails
 * the task. Unlike the first-time callbacks, it needs no address or video id.
 */
package app.media2

import app.api.BaseCallback
import app.util.ToastUtils
import com.aliyun.svideosdk.editor.AliyunIVodCompose
import com.elvelix.android.bean.VideoAuthBean
import com.elvelix.android.http.HttpResult

class VideoAuthCallback(val compose: AliyunIVodCompose, val task: PublishTask) : BaseCallback<VideoAuthBean>() {
    override fun onFinished(success: Boolean, canceled: Boolean) {
        if (!success) {
            ToastUtils.showToast("上传视频凭证，获取失败！")
            PublishManager.fail(task)
        }
    }
    override fun onSuccess(result: HttpResult) {
        val videoAuthBean = result as VideoAuthBean
        val uploadAuth = videoAuthBean.datas?.UploadAuth ?: ""
        if (!uploadAuth.isBlank()) {
            compose.refreshWithUploadAuth(uploadAuth)
        } else {
            ToastUtils.showToast("上传视频凭证，返回空！")
            PublishManager.fail(task)
        }
    }
}
