/*
 * Forwards a progress value to the host's progressDialog. It is skipped when that is null or
 * the dialog is not showing.
 */
package app.ui

import android.app.ProgressDialog
import app.switchanim.WaitDialogHelper

class DownloadProgressAction(
    val host: WaitDialogHelper,
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        host.progressDialog?.takeIf { it.isShowing }?.setProgress(value)
    }
}
