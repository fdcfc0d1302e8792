/*
 * Lists comment attachments by file name and decides what a tap on one does. A tap reads the
 * attachment's url and filetype through the two selector objects. Type "1" opens an image preview
 * over the whole list, and "2" and "3" open the web PDF and audio activities. Any other type is
 * opened from the download directory, or is first downloaded there while a wait dialog shows. The
 * adapter never writes to dataList, so callers fill it and notify the adapter themselves.
 */
package app.comment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiConfig
import app.api.FileDownloader
import app.display.DownloadCompleteCallback
import app.ui.DownloadFailAction
import app.display.DownloadProgressCallback
import app.display.FileUtils
import app.display.openImagePreview
import app.display.setItemClick
import app.display.startActivityWithDefaults
import app.switchanim.WaitDialogHelper
import app.util.ToastUtils
import com.elvelix.android.R
import com.elvelix.android.bean.Attachment
import com.elvelix.android.ui.common.WebAudioActivity
import com.elvelix.android.ui.common.WebPdfActivity
import java.io.File

class AttachmentAdapter(val context: Context) : RecyclerView.Adapter<AttachmentAdapter.AttachmentViewHolder>() {

    val inflater = LayoutInflater.from(context)

    val dataList = ArrayList<Attachment>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder {
        val view = inflater.inflate(R.layout.item_comment_file, parent, false)
        return AttachmentViewHolder(view)
    }

    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        // Only the displayed name is trimmed, while the file on disk uses the untrimmed filename.
        // A null filename shows empty text.
        holder.fileNameView.text = dataList[position].filename?.trim()
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Accepts a file only if its canonical path lies strictly under the canonical download
     * directory, so '..' segments and links are resolved before the check. For example, 'a.pdf'
     * passes and '../a.pdf' fails. The directory itself also fails, because a trailing separator
     * is required.
     */
    private fun isInDownloadDir(file: File): Boolean {
        val baseDir = File(ToastUtils.downloadDir, ".").canonicalFile
        return file.canonicalPath.startsWith(baseDir.path + File.separator)
    }

    inner class AttachmentViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val fileNameView: TextView = view.findViewById(R.id.file_name)

        init {
            // The click lambda works on the Attachment it is given and returns early after
            // starting a preview or activity.
            setItemClick(0, view, this, dataList, { position: Int, obj: Attachment ->
                val ctx = context
                val list = dataList
                val typeSelector = AttachmentTypeSelector
                val urlSelector = AttachmentUrlSelector
                // A null or blank url makes the tap do nothing.
                val url = urlSelector.invoke(obj)
                if (url != null && url.isNotBlank()) {
                    val filetype = typeSelector.invoke(obj)
                    // A null or unmatched filetype skips this block and falls through to the
                    // local-file path below.
                    if (filetype != null) when (filetype) {
                        "1" -> {
                            ctx.openImagePreview(url, list, typeSelector, urlSelector)
                            return@setItemClick
                        }
                        "2" -> {
                            val filename = obj.filename ?: ""
                            ctx.startActivityWithDefaults(WebPdfActivity::class.java, filename, url)
                            return@setItemClick
                        }
                        "3" -> {
                            val filename = obj.filename ?: ""
                            ctx.startActivityWithDefaults(WebAudioActivity::class.java, filename, url)
                            return@setItemClick
                        }
                    }
                    // Without a non-blank filename there is no path to store the file under, so
                    // the tap is ignored.
                    val filename = obj.filename
                    if (!filename.isNullOrBlank()) {
                        val file = File(ToastUtils.downloadDir, filename)
                        // A name that resolves outside the download directory is ignored.
                        if (!isInDownloadDir(file)) {
                            return@setItemClick
                        }
                        // An existing file is opened directly. Otherwise it is downloaded to that
                        // same path, so a later tap finds it if the download wrote it.
                        if (file.isFile) {
                            FileUtils.openFile(ctx, file)
                        } else {
                            // The dialog is shown before the download starts. The same instance is
                            // handed to the failure, progress and completion callbacks, and all
                            // three are assigned before start().
                            val dialog = WaitDialogHelper(ctx)
                            dialog.show()
                            FileDownloader(ApiConfig.resolveUrl(url)).apply {
                                this.file = file
                                onFailure = DownloadFailAction(file, dialog)
                                onProgress = DownloadProgressCallback(dialog)
                                onSuccess = DownloadCompleteCallback(dialog, ctx, file)
                            }.start()
                        }
                    }
                }
            })
        }

    }

}
