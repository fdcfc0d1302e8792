/*
 * Downloads the body at a URL into a local file with OkHttp and reports progress, failure and
 * success on AppHandler's handler. The caller sets the target options and callbacks, then calls
 * start. The request runs off the main thread. The response body is streamed in 1 KB chunks into
 * the file that prepareFile creates. Every callback is posted to the handler rather than called on
 * the network thread.
 */
package app.api

import app.util.ToastUtils
import app.display.MainHandler
import com.elvelix.android.DreamApp
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/** 文件下载器 */
class FileDownloader(val url: String) {
  /** 保存文件的位置，为 null 时存放到应用专属的外置储存或下载目录 */
  var file: File? = null
  /** 为 false 时存放到下载目录 */
  var useExternalDir = true
  @JvmField var onProgress: ((Int) -> Unit)? = null
  /**
   * Gets the call and its IOException when the request or the copy fails; both arguments are null
   * when the response has no body.
   */
  @JvmField var onFailure: ((Call?, IOException?) -> Unit)? = null
  @JvmField var onSuccess: ((DownloadResult) -> Unit)? = null
  /**
   * Uses file when it is set; otherwise it uses a file named by getFileName in the external dir or
   * the download dir, and only the download dir is created here. Any existing file is deleted and
   * created again, so earlier content is always discarded.
   */
  private fun prepareFile() = (file
    ?: (if (useExternalDir) {
      File(ToastUtils.externalCacheDir, getFileName())
    } else {
      val downloadDir = ToastUtils.downloadDir
      downloadDir.mkdirs()
      File(downloadDir, getFileName())
    })).run {
      if (exists()) {
        delete()
      }
      // 创建新文件
      createNewFile()
      this
    }
  private var fileName = ""
  /**
   * Computed once and then cached. It takes the text after the last slash only when that slash is
   * neither the first nor the last character. For example, "x/y.apk" gives "y.apk", while "x/y/"
   * falls back to the current time in milliseconds.
   */
  fun getFileName(): String {
    if (fileName.isBlank()) {
      val y = url.lastIndexOf("/")
      fileName = if (y in 1..<url.length - 1) {
        url.substring(y + 1)
      } else {
        System.currentTimeMillis().toString()
      }
    }
    return fileName
  }
  /**
   * 通过 URL 获取文件
   */
  fun start() {
    val request = Request.Builder().url(url).build()
    DreamApp.httpClient.newCall(request).enqueue(object : Callback {
      override fun onFailure(call: Call, e: IOException) {
        MainHandler.handler.post {
          this@FileDownloader.onFailure?.invoke(call, e)
        }
      }
      override fun onResponse(call: Call, response: Response) {
        if (!response.isSuccessful) {
          val code = response.code()
          response.close()
          MainHandler.handler.post {
            this@FileDownloader.onFailure?.invoke(call, IOException("HTTP $code"))
          }
          return
        }
        val responseBody = response.body()
        if (responseBody == null) {
          MainHandler.handler.post {
            this@FileDownloader.onFailure?.invoke(null, null)
          }
          return
        }
        val totalLength = responseBody.contentLength()
        val inputStream = responseBody.byteStream()
        var fos: FileOutputStream? = null
        try {
          val savedFile = prepareFile()
          fos = FileOutputStream(savedFile)
          val read = ByteArray(1024)
          var progress = 0L
          var lastProgress = 0
          while (true) {
            val res = inputStream.read(read)
            if (res == -1) {
              break
            }
            fos.write(read, 0, res)
            progress += res
            // Posts only when the whole percent changes: with 2048 total bytes, the first
            // 1024-byte read gives 50, and the next read gives 100.
            val percentExact = if (totalLength > 0) (progress * 100 / totalLength).toInt() else lastProgress
            if (percentExact != lastProgress) {
              MainHandler.handler.post { this@FileDownloader.onProgress?.invoke(percentExact) }
              lastProgress = percentExact
            }
          }
          fos.flush()
          val result = DownloadResult().also {
            it.file = savedFile
          }
          MainHandler.handler.post { this@FileDownloader.onSuccess?.invoke(result) }
        } catch (e: IOException) {
          MainHandler.handler.post {
            this@FileDownloader.onFailure?.invoke(call, e)
          }
        } finally {
          // Both streams are closed after success and after an IOException alike.
          fos?.close()
          inputStream.close()
        }
      }
    })
  }
  /**
   * Passed to the success path with file set to the file that was just written.
   */
  class DownloadResult {
    var file: File? = null
  }
}
