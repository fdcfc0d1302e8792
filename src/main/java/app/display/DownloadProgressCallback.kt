/*
 * Passes download progress percentages to the wait dialog, but only while that dialog exists and
 * is showing.
 */
package app.display

import app.switchanim.WaitDialogHelper

class DownloadProgressCallback(
    private val task: WaitDialogHelper
) : (Int) -> Unit {

    override fun invoke(percent: Int) {
        if (task.progressDialog?.isShowing == true) {
            task.progressDialog!!.setProgress(percent)
        }
    }

}
