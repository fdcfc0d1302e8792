/*
 * Downloads the file at url from a byte offset with an HTTP Range request on OkHttp's background
 * thread. It appends to the file on disk, or rewrites it when the server sends the whole body.
 * resumeDownload enqueues the call, and onResponse streams the body in 1 KB chunks into the file
 * from prepareFile. Every callback is posted to MainHandler.handler, and cancelled is the flag
 * shared between the caller's thread and the read loop.
 */
package app.api

import app.display.MainHandler
import com.elvelix.android.DreamApp
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import app.util.ToastUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * 断点续传下载。url 指文件下载地址。
 */
class ResumableDownload constructor(val url: String) {

    /**
     * Empty marker passed to successCallback; the written file has to be found again through
     * outputFile or fileName.
     */
    class Placeholder

    var outputFile: File? = null

    val useInternalDir = true
    var fileName = ""
        get() {
            // Derived on first read and cached in the field: the text after the last slash, so
            // "files/v2/app.apk" gives "app.apk"; with no slash, a slash at index 0 or a trailing
            // slash ("files/"), the current time in milliseconds is used instead.
            return if (field.isBlank()) {
                val index = url.lastIndexOf("/")
                if (index > 0 && index < url.length - 1) {
                    url.substring(index + 1)
                } else {
                    System.currentTimeMillis().toString()
                }.also {
                    field = it
                }
            } else {
                field
            }
        }

    var failureCallback: Function2<in Call?, in IOException?, Unit>? = null

    var progressCallback: Function1<in Int, Unit>? = null

    var successCallback: Function1<in Placeholder, Unit>? = null

    @Volatile
    var cancelled = false
    var completeCallback: Function0<Unit>? = null

    /**
     * 创建输出文件。
     */
    private fun prepareFile(holder: ResumableDownload): File {
        // Unlike ScreenHolder, an existing file is kept rather than deleted, because resumed bytes
        // must land after the part already on disk.
        val file = holder.outputFile ?: if (holder.useInternalDir) {
            File(ToastUtils.externalCacheDir, holder.fileName)
        } else {
            val downloadDir = ToastUtils.downloadDir.also {
                it.mkdirs()
            }
            File(downloadDir, holder.fileName)
        }
        if (!file.exists()) {
            file.createNewFile()
        }
        return file
    }

    /**
     * 从 offset 字节处继续下载，并追加写入输出文件。
     */
    fun resumeDownload(offset: Long) {
        // Open-ended range asking for every byte from offset to the end, e.g. offset 500 gives
        // "bytes=500-".
        val range = "bytes=$offset-"
        val requestBld = Request.Builder().addHeader("Range", range).url(url)
        val call = DreamApp.httpClient.newCall(requestBld.build())
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                failureCallback?.let { callback ->
                    MainHandler.handler.post {
                        callback.invoke(call, e)
                    }
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val holder = this@ResumableDownload
                val resp = response.body()
                if (resp == null) {
                    failureCallback?.let { callback ->
                        MainHandler.handler.post {
                            callback.invoke(call, null)
                        }
                    }
                    return
                }
                // A non-2xx status closes the response and reports failure with a null exception,
                // the same as a missing body.
                if (!response.isSuccessful) {
                    response.close()
                    failureCallback?.let { callback ->
                        MainHandler.handler.post {
                            callback.invoke(call, null)
                        }
                    }
                    return
                }
                // A server that ignores Range sends the whole file: write it again from the start.
                val start = if (response.code() == 206) offset else 0L
                // contentLength counts only the bytes still to come, so start is added back to get
                // the full size: offset 500 with 1500 bytes sent gives total 2000 and an initial
                // progress of 25. An unknown length (-1) stays as is, which keeps every percent at
                // 0.
                val total = resp.contentLength().let { if (it > 0) it + start else it }
                val input = resp.byteStream()
                var output: FileOutputStream? = null
                try {
                    val file = prepareFile(holder)
                    if (file.exists()) {
                        file.createNewFile()
                    }
                    // Appends when resuming; with start 0 the stream truncates the file, so a full
                    // 200 body replaces any earlier partial data.
                    output = FileOutputStream(file, start > 0)
                    val buffer = ByteArray(1024)
                    var count: Int
                    var length: Long = start
                    var progress: Int = if (total > 0) {
                        ((length * 100) / total).toInt()
                    } else {
                        0
                    }
                    while (true) {
                        // Cancellation is checked both before and after each blocking read, so a
                        // chunk that arrives after cancel is dropped instead of written.
                        if (cancelled) {
                            completeCallback?.let { callback ->
                                MainHandler.handler.post(callback)
                            }
                            break
                        }
                        if (input.read(buffer).also { count = it } == -1) {
                            break
                        }
                        if (cancelled) {
                            completeCallback?.let { callback ->
                                MainHandler.handler.post(callback)
                            }
                            break
                        }
                        output.write(buffer, 0, count)
                        length += count
                        val percent: Int = if (total > 0) {
                            ((length * 100) / total).toInt()
                        } else {
                            0
                        }
                        // Posts only when the whole-number percent changes, so the main thread
                        // gets at most about one post per percent.
                        if (progress != percent) {
                            progressCallback?.let { callback ->
                                MainHandler.handler.post {
                                    callback.invoke(percent)
                                }
                            }
                            progress = percent
                        }
                    }
                    if (!cancelled) {
                        successCallback?.let { callback ->
                            val result = Placeholder()
                            MainHandler.handler.post {
                                callback.invoke(result)
                            }
                        }
                    }
                } catch (e: IOException) {
                    // Only IOException is reported, and the partial file stays on disk, so a later
                    // resumeDownload can continue from its length.
                    failureCallback?.let { callback ->
                        MainHandler.handler.post {
                            callback.invoke(call, e)
                        }
                    }
                } finally {
                    output?.run {
                        flush()
                        close()
                    }
                    input.run {
                        close()
                    }
                }
            }

        })
    }

}
