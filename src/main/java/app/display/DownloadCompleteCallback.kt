/*
 * Handles a finished download: dismisses the wait dialog, then opens the downloaded file with
 * FileUtils.openFile. The result object is not read.
 */
package app.display

import android.content.Context
import app.api.FileDownloader
import app.switchanim.WaitDialogHelper
import java.io.File

class DownloadCompleteCallback(
    private val task: WaitDialogHelper,
    private val context: Context,
    private val file: File
) : (FileDownloader.DownloadResult) -> Unit {

    override fun invoke(result: FileDownloader.DownloadResult) {
        task.dismiss()
        FileUtils.openFile(context, file)
    }

}
