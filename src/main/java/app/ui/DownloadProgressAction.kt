/*
 * Forwards a progress value to the host's c_3 dialog. It is skipped when c_3 is null or the dialog
 * is not showing.
 */
package app.ui

import android.app.ProgressDialog
import androidx.fragment.app.c0_2

class DownloadProgressAction(
    val host: c0_2,
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        (host.c_3 as ProgressDialog?)?.takeIf { it.isShowing }?.setProgress(value)
    }
}
