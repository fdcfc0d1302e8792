/*
 * Receives the upload credentials for one image of a publish task and starts the upload. A failed
 * request, or a reply missing the address, the auth or the image id, fails the whole task through
 * PublishManager. Otherwise the credentials are stored on the item and the task's image JSON is
 * saved. PublishManager.onItemUploaded is notified, and the upload runs with an
 * ImageUploadCallback that carries onUploaded.
 */
package app.media2

import app.api.BaseCallback
import app.util.ToastUtils
import com.aliyun.svideosdk.editor.impl.AliyunComposeFactory
import com.elvelix.android.DreamApp
import com.elvelix.android.bean.ImageAuthBean
import com.elvelix.android.http.HttpResult

class ImageAuthCallback(val task: PublishTask, val item: MediaImage, val onUploaded: () -> Unit) : BaseCallback<ImageAuthBean>() {
    override fun onFinished(success: Boolean, canceled: Boolean) {
        if (!success) {
            ToastUtils.showToast("上传图片凭证，获取失败！")
            PublishManager.fail(task)
        }
    }
    override fun onSuccess(result: HttpResult) {
        val imageAuthBean = result as ImageAuthBean
        // A null datas turns all three values into empty strings, so the blank check below fails
        // the task.
        val uploadAddress = imageAuthBean.datas?.UploadAddress ?: ""
        val uploadAuth = imageAuthBean.datas?.UploadAuth ?: ""
        val imageId = imageAuthBean.datas?.ImageId ?: ""
        if (uploadAddress.isBlank() || uploadAuth.isBlank() || imageId.isBlank()) {
            ToastUtils.showToast("上传图片凭证，返回信息不足！")
            PublishManager.fail(task)
        } else {
            item.uploadAddress = uploadAddress
            item.uploadAuth = uploadAuth
            item.imageId = imageId
            DreamApp.secondaryHelper.setPublishMediaData(task.taskId, task.toImagesJson())
            PublishManager.onItemUploaded?.invoke(task, item)
            val compose = AliyunComposeFactory.createAliyunVodCompose()
            compose.init(DreamApp.instance)
            compose.uploadImageWithVod(item.path, uploadAddress, uploadAuth, ImageUploadCallback(task, item, onUploaded))
        }
    }
}
