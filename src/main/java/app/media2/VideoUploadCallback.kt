/*
 * Relays the SDK's upload events for a task's video to MainHandler.handler as Runnables, so the
 * follow-up runs later on that handler's thread. Success posts UploadCallbackTask with onSucceeded
 * and 3. Failure posts UploadTokenRunnable with 1, and progress posts UploadProgressRunnable with
 * 1. Retry events are only logged.
 */
package app.media2

import android.util.Log
import app.display.MainHandler
import app.video2.UploadCallbackTask
import com.aliyun.svideosdk.editor.AliyunIVodCompose
import com.aliyun.svideosdk.editor.impl.AliyunVodCompose

class VideoUploadCallback(val task: PublishTask, val video: VideoMetadata, val onSucceeded: () -> Unit, val compose : AliyunVodCompose) : AliyunIVodCompose.AliyunIVodUploadCallBack {
    override fun onUploadSucceed() {
        MainHandler.handler.post(UploadCallbackTask(task, video, onSucceeded, 3))
    }
    override fun onUploadFailed(code: String, message: String) {
        MainHandler.handler.post(UploadTokenRunnable(1, task))
    }
    override fun onUploadProgress(uploaded: Long, total: Long) {
        MainHandler.handler.post(UploadProgressRunnable(task, uploaded, total, 1))
    }
    /**
     * Unlike the image relay, token expiry hands the running compose to UploadCallbackTask instead
     * of posting UploadTokenRunnable.
     */
    override fun onUploadTokenExpired() {
        MainHandler.handler.post(UploadCallbackTask(task, video, compose, 4))
    }
    override fun onUploadRetry(code: String, message: String) {
        Log.d("uploadVideoWithVod", "onUploadRetry: code = $code , message = $message")
    }
    override fun onUploadRetryResume() {
        Log.d("uploadVideoWithVod", "onUploadRetryResume")
    }
}
