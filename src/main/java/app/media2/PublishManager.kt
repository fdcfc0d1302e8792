/*
 * Runs queued publish tasks one at a time: startNext takes the head of pendingTasks only while
 * currentTask is null. A started task uploads its images or video through a chain of callbacks,
 * any of which may call fail. The last step calls publish to post the blog entry. Both fail and a
 * successful publish record the status, notify the listeners, clear currentTask and post startNext
 * one second later, which keeps the queue moving.
 */
package app.media2

import app.api.ApiConfig
import app.api.BaseCallback
import app.display.ImageDownsampler
import app.display.MainHandler
import app.util.ToastUtils
import com.elvelix.android.DreamApp
import com.elvelix.android.bean.FencingPublishParam
import com.elvelix.android.bean.FilePathParam
import com.elvelix.android.bean.PublishImageParam
import com.elvelix.android.bean.VideoIdParam
import com.elvelix.android.http.HttpResult
import java.io.File

object PublishManager {

    var onStarted: ((PublishTask) -> Unit)? = null
    var onQueued: ((PublishTask) -> Unit)? = null
    var onCompleted: ((PublishTask) -> Unit)? = null
    @JvmField
    var onProgress: ((PublishTask, Long, Long) -> Unit)? = null
    var onFinished: ((PublishTask) -> Unit)? = null
    var onFailed: ((PublishTask) -> Unit)? = null
    var onPublished: ((PublishTask) -> Unit)? = null
    var onItemUploaded: ((PublishTask, MediaImage) -> Unit)? = null

    // Uploads the first image that still needs it, then calls itself again; onDone runs once none is left.
    fun uploadImages(task: PublishTask, list: List<MediaImage>, onDone: () -> Unit) {
        for (item in list) {
            // An item is skipped only when it has a non-blank imageId and finish other than 0. The
            // lambda below rescans the whole list, so whatever completes an upload must leave the
            // item in that state, or the same item is picked again.
            if (item.imageId.isBlank() || item.finish == 0) {
                val file = File(item.path)
                if (file.exists()) {
                    ImageDownsampler.downsampleAsync(file, 640000, TempImageFileFactory, 90, ImageCompressCallback(task, item) {
                        uploadImages(task, list, onDone)
                    })
                } else {
                    ToastUtils.showToast("文件不存在！")
                    fail(task)
                }
                // Only one image is in flight at a time; a missing file fails the task, and onDone
                // is then never reached.
                return
            }
        }
        onDone()
    }

    val pendingTasks: ArrayList<PublishTask> = ArrayList()

    var currentTask: PublishTask? = null

    @JvmStatic
    fun startNext() {
        if (currentTask != null) return
        // Oldest task first; an empty queue leaves currentTask null and returns.
        val next = if (pendingTasks.isEmpty()) null else pendingTasks.removeAt(0)
        currentTask = next
        val task = next ?: return
        DreamApp.secondaryHelper.setPublishStatus(1, task.taskId)
        task.status = 1
        onStarted?.invoke(task)
        onQueued?.invoke(task)
        when (task.mediaType) {
            1 -> {
                val images = task.imageItems
                if (images.isEmpty()) {
                    ToastUtils.showToast("请选择图片！")
                    fail(task)
                } else {
                    uploadImages(task, images, ImagesPublishAction(task))
                }
            }
            2 -> {
                val video = task.videoItem
                if (video == null) {
                    ToastUtils.showToast("请选择视频！")
                    fail(task)
                    return
                }
                // A video that already has an id and finish 1 needs no upload, so it goes straight
                // to publishing.
                if (!video.videoId.isBlank() && video.finish == 1) {
                    publish(task)
                    return
                }
                if (!File(video.path).exists()) {
                    ToastUtils.showToast("文件不存在！")
                    fail(task)
                    return
                }
                // Without a video id, new credentials are requested by file path; with one, the
                // existing upload's credentials are refreshed by id. Both replies go to
                // VideoUploadAuthCallback.
                val call = if (video.videoId.isBlank()) {
                    ApiConfig.dispatcher.getVideoAuth(FilePathParam(video.path))
                } else {
                    ApiConfig.dispatcher.refreshVideoAuth(VideoIdParam(video.videoId))
                }
                call.enqueue(VideoUploadAuthCallback(task, video, VideoPublishAction(task)))
            }
        }
    }

    @JvmStatic
    fun fail(task: PublishTask) {
        DreamApp.secondaryHelper.setPublishStatus(2, task.taskId)
        task.status = 2
        onFailed?.invoke(task)
        onFinished?.invoke(task)
        // currentTask must be cleared before startNext runs, since startNext returns early while
        // it is set.
        currentTask = null
        MainHandler.handler.postDelayed(Runnable { startNext() }, 1000L)
    }

    fun publish(task: PublishTask) {
        val images = ArrayList<PublishImageParam>()
        var videoId = ""
        // The request type reverses mediaType: a video (2) sends "1" with its videoId. Images (1)
        // send "0" with one PublishImageParam per item in list order. Any other value sends an
        // empty type and no media.
        val type = when {
            task.mediaType == 2 -> {
                task.videoItem?.videoId.also { id -> videoId = id ?: "" }
                "1"
            }
            task.mediaType == 1 -> {
                for (item in task.imageItems) {
                    images.add(PublishImageParam(item.imageId, item.width, item.height))
                }
                "0"
            }
            else -> ""
        }
        val param = FencingPublishParam(type, task.title, task.description, images, videoId, task.extraIds)
        ApiConfig.dispatcher.addBlog(param).enqueue(object : BaseCallback<HttpResult>() {
            override fun onSuccess(result: HttpResult) {
                task.status = 3
                DreamApp.secondaryHelper.setPublishStatus(3, task.taskId)
                onPublished?.invoke(task)
                onCompleted?.invoke(task)
                ToastUtils.showToast("发布完成！")
                currentTask = null
                MainHandler.handler.postDelayed({ startNext() }, 1000L)
            }
            // Only an unsuccessful call is handled here; the success path fires onPublished and
            // onCompleted but not onFinished.
            override fun onFinished(success: Boolean, canceled: Boolean) {
                if (!success) {
                    ToastUtils.showToast("发布失败！")
                    fail(task)
                }
            }
        })
    }
}
