/*
 * Failure callback for a download. It deletes the temp file, calls i() on the activity and shows
 * the download-failed toast. The result and error arguments are not read.
 */
package app.ui

import androidx.fragment.app.c0_2
import app.net.DownloadResult
import com.elvelix.android.R
import java.io.File
import java.io.IOException

class DownloadFailAction(
    val tempFile: File,
    val activity: c0_2,
) : (DownloadResult?, IOException?) -> Unit {
    override fun invoke(result: DownloadResult?, error: IOException?) {
        tempFile.delete()
        activity.i()
        AppUtils.showToastRes(R.string.download_fail)
    }

}
