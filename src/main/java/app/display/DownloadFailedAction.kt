/*
 * Handles a failed download: deletes the target file, dismisses the wait dialog and shows a
 * failure toast. The response and exception are not read.
 */
package app.display

import app.download.DownloadResponse
import app.switchanim.WaitDialogHelper
import app.util.ToastUtils
import com.elvelix.android.R
import java.io.File
import java.io.IOException

class DownloadFailedAction(
    private val targetFile: File,
    private val downloadTask: WaitDialogHelper
) : (DownloadResponse, IOException) -> Unit {

    override fun invoke(request: DownloadResponse, throwable: IOException) {
        targetFile.delete()
        downloadTask.dismiss()
        ToastUtils.showToast(R.string.download_fail)
    }
}
