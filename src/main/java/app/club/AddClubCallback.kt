/*
 * Handles the reply to an add-club request made from FindClubActivity2. When the request finishes
 * it calls the activity's waitDlgHelper. On success it reads the returned club's status and shows
 * a ConfirmDialog handled by AuthDialogListener. It also posts a PostEventRunnable on
 * MainHandler.handler 500 ms later.
 */
package app.club

import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.AddClubBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.club.FindClubActivity2
import app.api.BaseCallback
import app.dialog.ConfirmDialog
import app.dialog.DialogHelper
import app.display.MainHandler

/**
 * 添加俱乐部回调
 *
 * @property activity  找俱乐部页面
 * @property clubName   俱乐部名称
 */
class AddClubCallback(private val activity: FindClubActivity2, private val clubName: String) : BaseCallback<AddClubBean>() {

    override fun onFinished(success: Boolean, isEmpty: Boolean) {
        activity.waitDlgHelper.dismiss()
    }

    override fun onSuccess(result: HttpResult) {
        val club = (result as AddClubBean).datas
        // Only status "0" gives true. A null club compares as not equal and gives false, and
        // AuthDialogListener uses this to choose which branch to take.
        val canAuth = club?.status == "0"

        // 显示确认对话框
        val dialog = ConfirmDialog(activity)
        dialog.setInfo(DreamApp.getStr(R.string.add_success_authentication))
        dialog.confirmText = DreamApp.getStr(R.string.go_to_authentication)
        dialog.cancelText = DreamApp.getStr(R.string.think_again)
        dialog.listener = AuthDialogListener(activity, clubName, canAuth)
        // The dialog cannot be dismissed by touching outside it or by pressing back, so one of its
        // two buttons must be pressed.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        DialogHelper.showSafely(dialog)

        MainHandler.handler.postDelayed(PostEventRunnable(), 500)
    }
}
