/*
 * Button handler for the sheet shown after joining a club. Cancel closes the search screen, while
 * confirm branches on the isAuth flag computed by AddClubCallback.
 */
package app.club.listeners

import app.display.startActivityWithDefaults
import app.ui.common.BottomSheet
import app.ui.common.DialogUtils
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.ui.club.VerifyClubActivity
import com.elvelix.android.ui.club.search.FindClubActivity2

class AuthDialogListener(val activity: FindClubActivity2,
                         val clubName: String,
                         val isAuth: Boolean
) : BottomSheet.BottomSheetCallback {

    override fun onCancel() {
        activity.finish()
    }

    override fun onConfirm() {
        if (isAuth) {
            // Opens VerifyClubActivity with clubName and the fixed values "" and "0", and leaves
            // this activity open.
            activity.startActivityWithDefaults(VerifyClubActivity::class.java, clubName, "", "0")
        } else {
            // Otherwise a second sheet that cannot be dismissed explains that authentication is
            // unavailable; its buttons are handled by AppealDialogListener, with the cancel button
            // labelled as the appeal.
            with(DialogUtils) { BottomSheet(activity).apply {
                setInfoText(DreamApp.getStr(R.string.can_not_authentication_club))
                setSureText(DreamApp.getStr(R.string.i_know))
                setCancelText(DreamApp.getStr(R.string.appeal))
                this.callback = AppealDialogListener(activity)
                setCanceledOnTouchOutside(false)
                this.setCancelable(false)
            }.showIfAlive() }
        }
    }
}
