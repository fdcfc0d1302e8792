/*
 * Handles the two buttons of the dialog shown after a club is added. Confirming finishes
 * FindClubActivity2. Cancelling opens VerifyClubActivity with the club name when canVerify is
 * true. Otherwise it shows a second ConfirmDialog that cannot be dismissed and whose buttons are
 * handled by ClubAppealCallback.
 */
package app.club

import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.ui.club.FindClubActivity2
import com.elvelix.android.ui.club.VerifyClubActivity
import app.dialog.ConfirmDialog
import app.dialog.DialogHelper
import app.ui.base.BaseActivity

/**
 * 认证对话框监听器
 *
 * @property activity  找俱乐部页面
 * @property clubName   俱乐部名称
 * @property canVerify  能否认证
 */
class AuthDialogListener(private val activity: FindClubActivity2, private val clubName: String, private val canVerify: Boolean) : ConfirmDialog.ConfirmListener {

    override fun onConfirm() {
        activity.finish()
    }

    override fun onCancel() {
        // canVerify is true only when the added club's status was "0", as set by AddClubCallback.
        if (canVerify) {
            // 跳转认证俱乐部页面
            BaseActivity.launchPage(activity, VerifyClubActivity::class.java, clubName, "", "0", null, 0, 240)
        } else {
            // 显示无法认证对话框
            val dialog = ConfirmDialog(activity)
            dialog.setInfo(DreamApp.getStr(R.string.can_not_authentication_club))
            dialog.confirmText = DreamApp.getStr(R.string.i_know)
            dialog.cancelText = DreamApp.getStr(R.string.appeal)
            // ClubAppealCallback gets the same activity, so its handlers act on the find-club
            // page.
            dialog.listener = ClubAppealCallback(activity)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            DialogHelper.showSafely(dialog)
        }
    }
}
