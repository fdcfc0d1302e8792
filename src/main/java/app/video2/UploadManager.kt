/*
 * Uploads local videos with the Aliyun VOD compose SDK. Each path first asks the server for an
 * upload auth: a new one for a fresh file or a queued row, or a refreshed one for an existing
 * videoId. It then writes the returned values to upload_video and calls startUpload, which builds
 * the composer and posts every SDK callback to MainHandler.handler as a runnable. uploadTasks
 * holds rows waiting in line, queuedAuthRequests holds rows taken from it whose auth request is
 * pending, and activeUploadTasks holds started tasks. Counts go out on EventBus as CountValue, and
 * onTaskFailed and onTaskSucceed drain the queue.
 */
package app.video2

import android.content.Context
import app.guide.GuideUtils as CloudSpace
import app.database.UploadVideo
import app.display.FileUtils
import app.display.MainHandler
import app.display.formatTimestamp
import app.model.CountValue
import app.switchanim.WaitDialogHelper
import com.aliyun.svideosdk.editor.AliyunIVodCompose
import com.aliyun.svideosdk.editor.impl.AliyunComposeFactory
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import app.api.ApiConfig
import com.elvelix.android.bean.CreateUploadAuthBean
import com.elvelix.android.bean.CreateUploadAuthParam
import com.elvelix.android.bean.VideoIdParam
import com.elvelix.android.http.HttpResult
import app.api.BaseCallback
import app.util.ToastUtils
import org.greenrobot.eventbus.EventBus
import java.io.File

// Upload status value 1 means uploading
object UploadManager {

    /**
     * Listeners set by the UI, each nullable; startUpload calls onUploadStarted with the new task.
     */
    var onUploadWaiting: ((id: Long) -> Unit)? = null
    @JvmField var onUploadProgress: ((id: Long, value: Float, speedText: String) -> Unit)? = null
    var onUploadSucceeded: ((id: Long) -> Unit)? = null
    var onUploadQueued: ((id: Long) -> Unit)? = null
    var onUploadStarted: ((id: Long, task: UploadTask) -> Unit)? = null

    /**
     * The last total posted by notifyUploadCountChanged.
     */
    var uploadCount = 0
    @JvmField val uploadTasks = ArrayList<UploadVideo>()
    val activeUploadTasks = ArrayList<UploadTask>()
    /**
     * Rows removed from uploadTasks by startPendingUploads whose auth request is still in flight.
     * resumeUpload's onFinished uses membership here to tell a queued row from a direct resume.
     */
    private val queuedAuthRequests = ArrayList<UploadVideo>()

    fun startUpload(task: UploadTask) {
        // A new composer is made for each task; it is stored on the task only after
        // uploadVideoWithVod has been called.
        val composer = AliyunComposeFactory.createAliyunVodCompose()
        composer.init(DreamApp.instance)
        val info = task.info
        val callback = object : AliyunIVodCompose.AliyunIVodUploadCallBack {
            override fun onUploadFailed(code: String?, message: String?) {
                // Every SDK callback is only forwarded: it posts a runnable carrying the task to
                // MainHandler.handler instead of acting on the SDK's calling thread.
                MainHandler.handler.post(UploadFailedRunnable(task, code, message))
            }

            override fun onUploadProgress(uploadedSize: Long, totalSize: Long) {
                MainHandler.handler.post(UploadProgressRunnable(task, uploadedSize, totalSize))
            }

            override fun onUploadRetry(code: String?, message: String?) {
                MainHandler.handler.post(UploadRetryRunnable(task, code, message))
            }

            override fun onUploadRetryResume() {
                // A resumed retry posts state 1 and success posts state 0 through the same
                // runnable class.
                MainHandler.handler.post(UploadStateRunnable(task, 1))
            }

            override fun onUploadSucceed() {
                MainHandler.handler.post(UploadStateRunnable(task, 0))
            }

            override fun onUploadTokenExpired() {
                MainHandler.handler.post(UploadTokenExpiredRunnable(task))
            }
        }
        composer.uploadVideoWithVod(info.path, info.uploadAddress, task.uploadAuth, callback)
        task.composer = composer
        // The task joins activeUploadTasks before the count is sent, so a task whose row status is
        // 1 is already counted.
        activeUploadTasks.add(task)
        notifyUploadCountChanged()
        onUploadStarted?.invoke(info.id, task)
    }

    fun requestUploadAuthForFile(
        context: Context?,
        path: String,
        title: String,
        cloudAlbumId: String
    ) {
        // The wait dialog is shown only when a context is given; with a null context the request
        // runs without one.
        val resumeHelper = if (context != null) WaitDialogHelper(context) else null
        resumeHelper.also {
            it?.show(R.string.request_data, false)
        }
        // The file's last-modified time, formatted as yyyy-MM-dd HH:mm:ss, goes into the request
        // with the title, an empty description, the path and the album id.
        val fileTimestamp = File(path).lastModified().formatTimestamp("yyyy-MM-dd HH:mm:ss")
        ApiConfig.errorHandler.createUploadAuth(
            CreateUploadAuthParam(
                title,
                "",
                path,
                cloudAlbumId,
                fileTimestamp
            )
        )
            .enqueue(object : BaseCallback<CreateUploadAuthBean>() {
                override fun onFinished(success: Boolean, hasRspData: Boolean) {
                    // Dismisses the dialog whatever the outcome.
                    resumeHelper?.dismiss()
                }

                override fun onSuccess(httpResult: HttpResult) {
                    val datas = (httpResult as CreateUploadAuthBean).datas
                    // Nothing is recorded unless videoId, uploadAddress and uploadAuth are all
                    // present; uploadAuth is passed to the task but not stored in the row.
                    if (datas != null) {
                        val videoId = datas.videoId
                        if (videoId != null) {
                            val uploadAddress = datas.uploadAddress
                            if (uploadAddress != null) {
                                val uploadAuth = datas.uploadAuth
                                if (uploadAuth != null) {
                                    val primaryHelper = DreamApp.primaryHelper
                                    val length = File(path).length()
                                    val formatSize = FileUtils.formatSize(length)
                                    val currentTimeMillis = System.currentTimeMillis()
                                    primaryHelper.insertUploadVideo(
                                        path,
                                        title,
                                        "",
                                        cloudAlbumId,
                                        videoId,
                                        uploadAddress,
                                        formatSize,
                                        length,
                                        1,
                                        currentTimeMillis
                                    )
                                    // The row is read back by its add_time to get its id; the
                                    // upload starts only when exactly one row matches.
                                    val result = primaryHelper.queryUploadVideos("select * from upload_video where add_time = $currentTimeMillis")
                                    if (result.size == 1) {
                                        startUpload(UploadTask(result.first(), uploadAuth))
                                    }
                                }
                            }
                        }
                    }
                }
            })
    }

    fun resumeUpload(
        context: Context?,
        uploadData: UploadVideo,
        onStarted: ((task: UploadTask) -> Unit)?
    ) {
        val resumeHelper = if (context != null) WaitDialogHelper(context) else null
        resumeHelper.also {
            it?.show(R.string.request_data, false)
        }
        // Rebuilds the request from the stored row, so a resumed upload asks for a new auth with
        // the row's own title, description, path and album id.
        val title = uploadData.title
        val desc = uploadData.description
        val cloudAlbumId = uploadData.cloudAlbumId
        val path = uploadData.path
        val formatTimestamp = File(path).lastModified().formatTimestamp("yyyy-MM-dd HH:mm:ss")
        ApiConfig.errorHandler.createUploadAuth(
            CreateUploadAuthParam(
                title,
                desc,
                path,
                cloudAlbumId,
                formatTimestamp
            )
        )
            .enqueue(object : BaseCallback<CreateUploadAuthBean>() {
                override fun onFinished(success: Boolean, hasRspData: Boolean) {
                    resumeHelper?.dismiss()
                    // remove returns true only for a row that startPendingUploads moved here. Such
                    // a row goes back to the head of uploadTasks when the call failed or carried
                    // no data, so it is retried first. A direct resume is never put back in the
                    // queue.
                    val fromQueue = queuedAuthRequests.remove(uploadData)
                    if (fromQueue && (!success || !hasRspData)) {
                        uploadTasks.add(0, uploadData)
                    }
                }

                override fun onSuccess(httpResult: HttpResult) {
                    val datas = (httpResult as CreateUploadAuthBean).datas
                    if (datas != null) {
                        val videoId = datas.videoId
                        if (videoId != null) {
                            val uploadAddress = datas.uploadAddress
                            if (uploadAddress != null) {
                                val uploadAuth = datas.uploadAuth
                                if (uploadAuth != null) {
                                    // The in-memory row and the table are both updated before
                                    // startUpload, so the status 1 set here makes the new task
                                    // count as uploading.
                                    uploadData.status = 1
                                    uploadData.videoId = videoId
                                    uploadData.uploadAddress = uploadAddress
                                    val primaryHelper = DreamApp.primaryHelper
                                    val id = uploadData.id
                                    val sqLiteDatabase = primaryHelper.writableDatabase
                                    sqLiteDatabase.execSQL(
                                        "update upload_video set video_id = ?, upload_path = ? where id = $id",
                                        arrayOf<Any>(videoId, uploadAddress)
                                    )
                                    sqLiteDatabase.close()
                                    DreamApp.primaryHelper.setUploadStatus(
                                        1,
                                        uploadData.id
                                    )
                                    val task = UploadTask(uploadData, uploadAuth)
                                    startUpload(task)
                                    onStarted?.invoke(task)
                                }
                            }
                        }
                    }
                }
            })
    }

    /**
     * The total is uploading tasks plus queued rows: one active task with status 1, one with
     * another status and three queued rows give 4. Rows in queuedAuthRequests are in neither list,
     * so they are not counted.
     */
    fun notifyUploadCountChanged() {
        var activeCount = 0
        for (mTask in activeUploadTasks) {
            if (mTask.info.status == 1) {
                activeCount++
            }
        }
        val totalCount = activeCount + uploadTasks.size
        EventBus.getDefault().post(CountValue(totalCount))
        uploadCount = totalCount
    }

    // Starts queued uploads while fewer than one upload is running and cloud space remains
    fun startPendingUploads() {
        // With zero uploading tasks one queued row is taken; with one or more, the loop does not
        // run. When used cloud space has reached the total, a toast is shown and the queue is left
        // as it is.
        var i2 = 1 - countActiveUploads()
        while (i2 > 0 && uploadTasks.isNotEmpty()) {
            if (CloudSpace.usedSpace < CloudSpace.totalSpace) {
                val next = uploadTasks.removeAt(0)
                // The row is tracked here until resumeUpload's onFinished, which may put it back
                // in uploadTasks.
                queuedAuthRequests.add(next)
                resumeUpload(null, next, null)
                i2--
            } else {
                ToastUtils.showToast(R.string.cloud_space_use_over)
                return
            }
        }
    }

    /**
     * Counts the tasks in activeUploadTasks whose row status is 1, the same rule
     * notifyUploadCountChanged uses.
     */
    fun countActiveUploads(): Int {
        var count = 0
        var i = 0
        while (i < activeUploadTasks.size) {
            val task = activeUploadTasks.get(i)
            if (task.info.status == 1) {
                count++
            }
            i++
        }
        return count
    }

    /**
     * Asks the server for a refreshed auth for the row's existing videoId and restarts the upload
     * with it. Unlike resumeUpload, it needs a context, always shows the dialog, never touches the
     * queue and leaves the row's status as it is.
     */
    fun fetchUploadAuth(
        context: Context,
        videoInfo: UploadVideo,
        onStarted: (UploadTask) -> Unit
    ) {
        val resumeHelper = WaitDialogHelper(context)
        resumeHelper.show(R.string.request_data, false)
        ApiConfig.errorHandler.refreshUploadVideo(VideoIdParam(videoInfo.videoId))
            .enqueue(object : BaseCallback<CreateUploadAuthBean>() {
                override fun onFinished(success: Boolean, hasRspData: Boolean) {
                    resumeHelper.dismiss()
                }

                override fun onSuccess(httpResult: HttpResult) {
                    val datas = (httpResult as CreateUploadAuthBean).datas
                    if (datas != null) {
                        val it = datas.uploadAddress
                        if (it != null) {
                            val uploadAuth = datas.uploadAuth
                            if (uploadAuth != null) {
                                // Only upload_path changes in the row; the video id stays the
                                // same.
                                videoInfo.uploadAddress = it
                                val uploadVideo = videoInfo
                                val primaryHelper = DreamApp.primaryHelper
                                val id = videoInfo.id
                                val sqLiteDatabase = primaryHelper.writableDatabase
                                sqLiteDatabase.execSQL(
                                    "update upload_video set upload_path = ? where id = $id",
                                    arrayOf<Any>(it)
                                )
                                sqLiteDatabase.close()
                                val mTask = UploadTask(uploadVideo, uploadAuth)
                                startUpload(mTask)
                                onStarted(mTask)
                            }
                        }
                    }
                }
            })
    }

    /**
     * One upload in progress: the row, the auth from the server, and the composer, which stays
     * null until startUpload sets it.
     */
    class UploadTask(@JvmField val info: UploadVideo, val uploadAuth: String) {
        @JvmField var composer: AliyunIVodCompose? = null
        @JvmField var paused = false
        @JvmField var lastUploadedBytes = 0L
        @JvmField var lastUpdateTime = 0L
        @JvmField var speedText = ""
        /** The same row, under the name the Java steps (UploadCallbackTask, UploadSucceedTask) read. */
        @JvmField val video: UploadVideo = info
    }

    /** A task failed: the uploading count drops, so the count is sent and the next queued upload starts. */
    @JvmStatic
    fun onTaskFailed() {
        notifyUploadCountChanged()
        startPendingUploads()
    }

    /** A task finished: as after a failure, the count is sent and the next queued upload starts. */
    @JvmStatic
    fun onTaskSucceed() {
        notifyUploadCountChanged()
        startPendingUploads()
    }
}
