/*
 * Downloads the whole file at url with a plain GET on OkHttp's background thread and writes it
 * into a freshly emptied file. download enqueues the call, and onResponse streams the body in 1 KB
 * chunks. It then posts progress, a DownloadResult naming the file, or a failure to
 * MainHandler.handler. Each post reads the callback property when it runs on the main thread, so
 * it uses whichever callback is set at that moment.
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
 * 文件下载。url 指文件下载地址。
 */
class ScreenHolder constructor(val url: String) {

    /**
     * Holds the file that was written; it is filled in when the success post runs.
     */
    class DownloadResult {
        var file: File? = null
    }

    var outputFile: File? = null

    val useInternalDir = true
    var fileName = ""
        get() {
            // Same rule as ResumableDownload: the text after the last slash, otherwise the current
            // time in milliseconds, cached after the first read.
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

    var successCallback: Function1<in DownloadResult, Unit>? = null


    /**
     * 创建输出文件。
     */
    private fun prepareFile(holder: ScreenHolder): File {
        val file = holder.outputFile ?: if (holder.useInternalDir) {
            File(ToastUtils.externalCacheDir, holder.fileName)
        } else {
            val downloadDir = ToastUtils.downloadDir.also {
                it.mkdirs()
            }
            File(downloadDir, holder.fileName)
        }
        // Deletes any earlier file so the new download never mixes with old bytes.
        if (file.exists()) {
            file.delete()
        }
        file.createNewFile()
        return file
    }

    /**
     * 开始下载，进度与结果回调投递到主线程。
     */
    fun download() {
        val requestBld = Request.Builder().url(url)
        val call = DreamApp.httpClient.newCall(requestBld.build())
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                MainHandler.handler.post {
                    failureCallback?.invoke(call, e)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val holder = this@ScreenHolder
                val resp = response.body()
                // An HTTP error passes null for both the call and the exception, unlike onFailure,
                // which passes the call and its IOException.
                if (resp == null || !response.isSuccessful) {
                    resp?.close()
                    MainHandler.handler.post {
                        failureCallback?.invoke(null, null)
                    }
                    return
                }
                val total = resp.contentLength()
                val input = resp.byteStream()
                var output: FileOutputStream? = null
                try {
                    val file = prepareFile(holder)
                    output = FileOutputStream(file)
                    val buffer = ByteArray(1024)
                    var count: Int
                    var length: Long = 0
                    var progress = 0
                    while (input.read(buffer).also { count = it } != -1) {
                        output.write(buffer, 0, count)
                        length += count
                        // With an unknown length (-1), percent stays equal to progress, so no
                        // progress is posted; with total 2000, reading 1000 bytes gives 50.
                        val percent = if (total > 0) ((length * 100) / total).toInt() else progress
                        if (percent != progress) {
                            MainHandler.handler.post {
                                progressCallback?.invoke(percent)
                            }
                            progress = percent
                        }
                    }
                    output.flush()
                    // Reached only when read returns -1; with no cancel flag, a download runs
                    // until the body ends or an IOException is thrown.
                    MainHandler.handler.post {
                        successCallback?.invoke(DownloadResult().apply {
                            this.file = file
                        })
                    }
                } catch (e: IOException) {
                    // Stream or file errors pass the real call and exception; the partly written
                    // file is left in place.
                    MainHandler.handler.post {
                        failureCallback?.invoke(call, e)
                    }
                } finally {
                    output?.run {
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
