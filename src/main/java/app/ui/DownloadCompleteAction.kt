/*
 * Completion callback. It calls i() on the activity, then hands the target file to
 * FileUtils.installApk with the given context. The result argument is not read.
 */
package app.ui

import android.content.Context
import androidx.fragment.app.c0_2
import app.api.FileDownloader
import java.io.File

class DownloadCompleteAction(
    val activity: c0_2,
    val context: Context,
    val targetFile: File,
) : (FileDownloader.DownloadResult) -> Unit {
    override fun invoke(result: FileDownloader.DownloadResult) {
        activity.i()
        FileUtils.installApk(context, targetFile)
    }
}
