/*
 * Completion callback. It calls dismiss() on the activity, then hands the target file to
 * FileUtils.installApk with the given context. The result argument is not read.
 */
package app.ui

import android.content.Context
import app.switchanim.WaitDialogHelper
import app.api.FileDownloader
import app.display.FileUtils
import java.io.File

class DownloadCompleteAction(
    val activity: WaitDialogHelper,
    val context: Context,
    val targetFile: File,
) : (FileDownloader.DownloadResult) -> Unit {
    override fun invoke(result: FileDownloader.DownloadResult) {
        activity.dismiss()
        FileUtils.installApk(context, targetFile)
    }
}
