/*
 * Button handler for the "cannot authenticate" sheet. Cancel, labelled as the appeal, opens
 * AppealActivity and then closes the search screen; confirm only closes it.
 */
package app.club.listeners

import android.content.Intent
import app.ui.common.BottomSheet
import com.elvelix.android.ui.club.search.FindClubActivity2
import com.elvelix.android.ui.common.AppealActivity

class AppealDialogListener(val activity: FindClubActivity2): BottomSheet.BottomSheetCallback{
    override fun onCancel() {
        activity.startActivity(Intent(activity, AppealActivity::class.java))
        activity.finish()
    }

    override fun onConfirm() {
        activity.finish()
    }
}
