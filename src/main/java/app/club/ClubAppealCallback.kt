/*
 * Dialog listener for the club-finding screen: confirming opens the appeal screen first, and both
 * choices close the current screen.
 */
package app.club

import android.content.Intent
import app.dialog.ConfirmDialog
import com.elvelix.android.ui.club.FindClubActivity2
import com.elvelix.android.ui.common.AppealActivity

class ClubAppealCallback(val activity: FindClubActivity2) : ConfirmDialog.ConfirmListener {
    override fun onConfirm() {
        activity.startActivity(Intent(activity, AppealActivity::class.java))
        activity.finish()
    }

    override fun onCancel() {
        activity.finish()
    }
}
