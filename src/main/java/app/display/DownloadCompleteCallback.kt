/*
 * Handles a finished download: dismisses the wait dialog, then opens the downloaded file with
 * FileOpener. The result object is not read.
 */
package app.display

import android.content.Context
import app.api.ScreenHolder
import app.switchanim.WaitDialogHelper
import java.io.File

class DownloadCompleteCallback(
    private val task: WaitDialogHelper,
    private val context: Context,
    private val file: File
) : (ScreenHolder.DownloadResult) -> Unit {

    override fun invoke(result: ScreenHolder.DownloadResult) {
        task.dismiss()
        FileOpener.openFile(context, file)
    }

}
