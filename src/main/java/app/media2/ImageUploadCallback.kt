/*
 * Relays the SDK's upload events for one image to MainHandler.handler as Runnables, so the
 * follow-up work runs later on that handler's thread rather than inside the SDK callback. Success
 * posts an UploadCallbackTask carrying onSucceeded. Failure and token expiry post
 * UploadTokenRunnable with 1 and 0. Progress posts UploadProgressRunnable with 0 as its last
 * argument. Retry events are only logged.
 */
package app.media2

import android.util.Log
import app.display.MainHandler
import app.video2.UploadCallbackTask
import com.aliyun.svideosdk.editor.AliyunIVodCompose

class ImageUploadCallback(val task: PublishTask, val item: MediaImage, val onSucceeded: () -> Unit) : AliyunIVodCompose.AliyunIVodUploadCallBack {
    override fun onUploadSucceed() {
        MainHandler.handler.post(UploadCallbackTask(task, item, onSucceeded, 2))
    }
    override fun onUploadFailed(code: String, message: String) {
        MainHandler.handler.post(UploadTokenRunnable(1, task))
    }
    override fun onUploadProgress(uploaded: Long, total: Long) {
        MainHandler.handler.post(UploadProgressRunnable(task, uploaded, total, 0))
    }
    override fun onUploadTokenExpired() {
        MainHandler.handler.post(UploadTokenRunnable(0, task))
    }
    override fun onUploadRetry(code: String, message: String) {
        Log.d("uploadVideoWithVod", "onUploadRetry: code = $code , message = $message")
    }
    override fun onUploadRetryResume() {
        Log.d("uploadVideoWithVod", "onUploadRetryResume")
    }
}
