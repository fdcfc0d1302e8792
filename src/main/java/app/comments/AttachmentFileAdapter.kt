/*
 * Lists comment attachments by name and opens one when it is tapped. Each holder registers its
 * click in init against the adapter's shared items list. The handler picks a viewer from the
 * attachment's filetype and otherwise downloads into the app's download directory. The owner fills
 * items and notifies the adapter, because the adapter never changes the list itself.
 */
package app.comments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.switchanim.WaitDialogHelper
import app.api.ApiConfig
import app.api.FileDownloader
import app.util.ToastUtils
import app.ui.AppUtils
import app.ui.DownloadCompleteAction
import app.ui.DownloadFailAction
import app.ui.DownloadProgressAction
import app.display.FileUtils
import com.elvelix.android.R
import com.elvelix.android.bean.Attachment
import com.elvelix.android.ui.common.WebAudioActivity
import com.elvelix.android.ui.common.WebPdfActivity
import java.io.File

class AttachmentFileAdapter(val context: Context) : RecyclerView.Adapter<AttachmentFileAdapter.FileViewHolder>() {
    val items = ArrayList<Attachment>()
    val inflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        // Surrounding whitespace is trimmed for display only; a null filename leaves the row
        // empty.
        holder.nameView.text = items[position].filename?.trim()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        return FileViewHolder(inflater.inflate(R.layout.item_comment_file, parent, false))
    }

    inner class FileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.file_name)

        init {
            // The lambda gets the tapped Attachment; any attachment whose url is null or blank is
            // ignored entirely.
            AppUtils.setOnItemClick(0, view, this, items) { _, item ->
                val fileUrl = FileUrlGetter(item) as String?
                if (!fileUrl.isNullOrBlank()) {
                    // "1" opens image preview, "2" the PDF viewer and "3" the audio viewer. Each
                    // returns right away; any other value, including null, falls through to the
                    // download path.
                    when (FileTypeGetter(item) as String?) {
                        "1" -> {
                            // The preview receives the whole items list, not only images, plus the
                            // getters it needs to read each entry's type and url.
                            AppUtils.openImagePreview(context, fileUrl, items, FileTypeGetter, FileUrlGetter)
                            return@setOnItemClick
                        }

                        "2" -> {
                            // A null filename becomes an empty title string; the url is passed as
                            // is.
                            AppUtils.startActivityWithDefaults(context, WebPdfActivity::class.java, item.filename ?: "",
                                    fileUrl)
                            return@setOnItemClick
                        }

                        "3" -> {
                            AppUtils.startActivityWithDefaults(context, WebAudioActivity::class.java, item.filename ?: "",
                                    fileUrl)
                            return@setOnItemClick
                        }
                    }
                    // Not a known type
                    val fileName = item.filename
                    // Downloading needs a non-blank filename to name the local file; without one
                    // the tap does nothing.
                    if (!fileName.isNullOrBlank()) {
                        val file = File(ToastUtils.downloadDir, fileName)
                        // The directory is canonicalised so it can be compared with the canonical
                        // target path below.
                        val baseDir = File(ToastUtils.downloadDir, ".").canonicalFile
                        // Drops names that resolve outside the download directory. For example,
                        // "../x" canonicalises into the parent folder and "." to the directory
                        // itself, and neither path starts with baseDir followed by a separator.
                        if (!file.canonicalFile.path.startsWith(baseDir.path + File.separator)) {
                            return@setOnItemClick
                        }
                        // A file already present from an earlier download is opened directly
                        // instead of being fetched again.
                        if (file.isFile) {
                            FileUtils.openFile(context, file)
                        } else {
                            // A new WaitDialogHelper is built for every download, and the failure, progress
                            // and completion actions all share it.
                            val dialog = WaitDialogHelper(context)
                            dialog.show()
                            // The url is resolved through ApiClient.getPicUrl. The target file and
                            // all three actions are set inside apply, before start is called.
                            FileDownloader(ApiConfig.resolveUrl(fileUrl)).apply {
                                this.file = file
                                onFailure = DownloadFailAction(file, dialog)
                                onProgress = DownloadProgressAction(dialog)
                                onSuccess = DownloadCompleteAction(dialog, context, file)
                            }.start()
                        }
                    }
                }
            }
        }
    }

}
