/*
 * Runs video downloads: startDownload records a download_video row with status 1, reads it back
 * for its id and passes it to createDownloadTask, which builds a DownloadTask, wires its
 * downloader's callbacks and starts it. The progress callback keeps the row's download_ratio and
 * status and the in-memory DownloadVideo in step, and it builds a speed text. Each ending callback
 * (error, stop, finish) sets its status and clears the speed baseline. It then drops the task from
 * downloadTasks and posts the new count through EventBus.
 */
package app.video2

import app.api.ResumableDownload
import okhttp3.Call
import java.io.IOException
import app.api.ResumableDownload as Downloader
import app.database.DownloadVideo
import app.display.FileUtils
import app.display.MainHandler
import app.model.FileEntry
import app.model.IntValue
import app.util.ToastUtils
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import org.greenrobot.eventbus.EventBus
import java.io.File

// Download status values: 0 stopped, 1 downloading, 2 failed, 3 finished
object DownloadManager {

    var onDownloadWaiting: ((id: Long) -> Unit)? = null
    var onDownloadFailed: ((id: Long) -> Unit)? = null
    var onDownloadFinished: ((id: Long) -> Unit)? = null
    var onDownloadProgress: ((id: Long, value: Float, speedText: String) -> Unit)? = null

    /**
     * Tasks that have started and not yet ended; notifyTaskCountChanged posts the size of this
     * list.
     */
    val downloadTasks = ArrayList<DownloadTask>()

    fun startDownload(info: VideoDownloadInfo) {
        val downloadDir = ToastUtils.downloadDir
        if (!downloadDir.isDirectory) {
            downloadDir.mkdirs()
        }
        // The target file is the title plus .mp4 in the download directory, which is created first
        // when it is not a directory.
        val path = File(downloadDir, info.title + ".mp4").absolutePath
        val sizeInfo = FileUtils.formatSize(info.sizeBytes)
        val now = System.currentTimeMillis()
        val primaryHelper = DreamApp.primaryHelper
        val sqLiteDatabase = primaryHelper.writableDatabase
        sqLiteDatabase.execSQL(
            "insert into download_video (url, path, cover_url, title, size_info, size, status, add_time) values " +
                    "(?, ?, ?, ?, ?, ?, 1, ?)",
            arrayOf<Any>(info.url, path, info.coverUrl, info.title, sizeInfo, info.sizeBytes, now)
        )
        sqLiteDatabase.close()
        // The new row's id is found by its add_time. The toast is shown and a task created only
        // when exactly one row has this timestamp; otherwise the row stays with status 1 and
        // nothing starts.
        val downloads = primaryHelper.queryDownloads("select * from download_video where add_time = $now")
        if (downloads.size == 1) {
            ToastUtils.showToast(R.string.download_video)
            createDownloadTask(downloads.first())
        }
    }

    fun notifyTaskCountChanged() {
        EventBus.getDefault().post(IntValue(downloadTasks.size))
    }

    /**
     * All callbacks below are set before downloader.start, and the task is already in
     * downloadTasks and counted when the download begins.
     */
    fun createDownloadTask(data: DownloadVideo): DownloadTask {
        val task = DownloadTask(data)
        val file = File(data.path)
        task.downloader.file = file
        // Receives progress as a whole percentage. Each call writes it to download_ratio and moves
        // the status to 1 if it was anything else. It then derives the downloaded bytes with Long
        // arithmetic: sizeBytes 50,000,000 at ratio 40 gives 20,000,000.
        task.downloader.onProgress = { ratio ->
            val downloadVideo = task.info
            val id = downloadVideo.id
            val sqLiteDatabase = DreamApp.primaryHelper.writableDatabase
            sqLiteDatabase.execSQL("update download_video set download_ratio = $ratio where id = $id")
            sqLiteDatabase.close()
            downloadVideo.downloadRatio = ratio
            if (downloadVideo.status != 1) {
                DreamApp.primaryHelper.setDownloadStatus(1, id)
                downloadVideo.status = 1
            }
            val downloadedSize = downloadVideo.sizeBytes * ratio / 100
            val hasDownloadProgressListener = onDownloadProgress != null
            val downloadWaitingRunnable = object : () -> Unit {
                override fun invoke() {
                    onDownloadWaiting?.invoke(id)
                }
            }
            if (task.lastUpdateTime == 0L) {
                task.lastDownloadedBytes = downloadedSize
                task.lastUpdateTime = System.currentTimeMillis()
            } else {
                val currentTime = System.currentTimeMillis()
                val timeDiff = currentTime - task.lastUpdateTime
                // Refresh the speed text at most once per second
                if (timeDiff > 1000L) {
                    // Bytes since the baseline divided by elapsed seconds: 2,000,000 bytes over
                    // 2,000 ms gives 1,000,000 bytes per second, formatted by
                    // FileUtils.formatSize.
                    val speedText = FileUtils.formatSize((downloadedSize - task.lastDownloadedBytes).toFloat().div(timeDiff.toFloat() / 1000).toLong())
                    task.speedText = speedText + "/s"
                    task.lastDownloadedBytes = downloadedSize
                    task.lastUpdateTime = currentTime
                    if (hasDownloadProgressListener) {
                        // Only when a progress listener is set, a runnable is posted for 10
                        // seconds later. It carries the current byte count, the task, and a
                        // callback that calls onDownloadWaiting with this id.
                        MainHandler.handler.postDelayed(WaitingRetryRunnable(downloadedSize, task, downloadWaitingRunnable), 10000)
                    }
                }
            }
            if (!task.paused) {
                onDownloadProgress?.invoke(id, ratio * 0.01f, task.speedText)
            }
        }
        // Status, baseline and list are updated before onDownloadFailed receives the row id.
        task.downloader.onError = { _, _ ->
            val downloadVideo = task.info
            val id = downloadVideo.id
            DreamApp.primaryHelper.setDownloadStatus(2, id)
            downloadVideo.status = 2
            task.lastUpdateTime = 0L
            task.lastDownloadedBytes = 0L
            task.speedText = ""
            downloadTasks.remove(task)
            notifyTaskCountChanged()
            onDownloadFailed?.invoke(id)
        }
        // Unlike the error and finish paths, a stop notifies no listener beyond the count event.
        task.downloader.onStopped = {
            val downloadVideo = task.info
            DreamApp.primaryHelper.setDownloadStatus(0, downloadVideo.id)
            downloadVideo.status = 0
            task.lastUpdateTime = 0L
            task.lastDownloadedBytes = 0L
            task.speedText = ""
            downloadTasks.remove(task)
            notifyTaskCountChanged()
        }
        // After onDownloadFinished, a FileEntry with the row's id, path and title is posted on
        // EventBus.
        task.downloader.onFinished = { result ->
            val downloadVideo = task.info
            val id = downloadVideo.id
            DreamApp.primaryHelper.setDownloadStatus(3, id)
            downloadVideo.status = 3
            task.lastUpdateTime = 0L
            task.lastDownloadedBytes = 0L
            task.speedText = ""
            downloadTasks.remove(task)
            notifyTaskCountChanged()
            onDownloadFinished?.invoke(id)
            EventBus.getDefault().post(FileEntry(id, downloadVideo.path, downloadVideo.title))
        }
        downloadTasks.add(task)
        notifyTaskCountChanged()
        // Resume from the bytes already on disk
        return if (file.exists()) task.apply { downloader.start(file.length()) } else {
            task.apply { downloader.start(0) }
        }
    }

    /**
     * Runtime state of one download: a downloader for info.url, plus the byte and time baseline
     * behind speedText.
     */
    class DownloadTask(val info: DownloadVideo) {
        val downloader = Downloader(info.url)
        @JvmField var lastDownloadedBytes = 0L
        var lastUpdateTime = 0L
        var paused = false
        var speedText = ""
    }
}

/* ResumableDownload (the downloader of a task) under the names this manager sets and calls. */
private var Downloader.file: File?
    get() = outputFile
    set(value) {
        outputFile = value
    }

private var Downloader.onProgress: ((Int) -> Unit)?
    get() = progressCallback
    set(value) {
        progressCallback = value
    }

private var Downloader.onError: ((Call?, IOException?) -> Unit)?
    get() = failureCallback
    set(value) {
        failureCallback = value
    }

/** Runs when the download stops because it was cancelled. */
private var Downloader.onStopped: (() -> Unit)?
    get() = completeCallback
    set(value) {
        completeCallback = value
    }

private var Downloader.onFinished: ((ResumableDownload.Placeholder) -> Unit)?
    get() = successCallback
    set(value) {
        successCallback = value
    }

private fun Downloader.start(offset: Long) = resumeDownload(offset)

private val DownloadVideo.sizeBytes: Long get() = size

private fun WaitingRetryRunnable(downloadedBytes: Long, task: DownloadManager.DownloadTask, next: () -> Unit): Runnable =
    DelayedStopTask(downloadedBytes, task, next)
