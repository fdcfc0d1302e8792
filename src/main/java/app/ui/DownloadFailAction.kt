/*
 * Failure callback for a download. It deletes the temp file, calls dismiss() on the activity and shows
 * the download-failed toast. The call and error arguments are not read.
 */
package app.ui

import app.switchanim.WaitDialogHelper
import okhttp3.Call
import com.elvelix.android.R
import java.io.File
import java.io.IOException

class DownloadFailAction(
    val tempFile: File,
    val activity: WaitDialogHelper,
) : (Call?, IOException?) -> Unit {
    override fun invoke(call: Call?, error: IOException?) {
        tempFile.delete()
        activity.dismiss()
        AppUtils.showToastRes(R.string.download_fail)
    }

}
