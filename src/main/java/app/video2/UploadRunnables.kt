/*
 * The main-thread steps UploadManager posts from the VOD upload callbacks, under the names it posts
 * them by: failure and success/retry-resume are UploadCallbackTask and UploadSucceedTask's cases,
 * progress is app.media2.UploadProgressRunnable's upload case; a retry is logged and an expired
 * token fetches a fresh UploadAuth for the same video (refreshuploadvideo, then
 * UploadTokenRefreshCallback hands it to the composer).
 */
package app.video2

import android.util.Log
import app.api.ApiConfig
import app.video2.UploadManager.UploadTask
import com.elvelix.android.bean.VideoIdParam

fun UploadFailedRunnable(task: UploadTask, code: String?, message: String?): Runnable =
    UploadCallbackTask(task, code, message, 0)

fun UploadProgressRunnable(task: UploadTask, uploadedSize: Long, totalSize: Long): Runnable =
    app.media2.UploadProgressRunnable(task, uploadedSize, totalSize, 2)

/** action 0: the upload succeeded; 1: it resumes after a retry. */
fun UploadStateRunnable(task: UploadTask, action: Int): Runnable = UploadSucceedTask(task, action)

fun UploadRetryRunnable(task: UploadTask, code: String?, message: String?): Runnable = Runnable {
    Log.d("UploadManager", "processUploadRetry: id = ${task.info.id} , code = $code , message = $message")
}

fun UploadTokenExpiredRunnable(task: UploadTask): Runnable = Runnable {
    Log.d("UploadManager", "processTokenExpired")
    ApiConfig.errorHandler.refreshUploadVideo(VideoIdParam(task.info.videoId ?: ""))
        .enqueue(UploadTokenRefreshCallback(task))
}
