/*
 * Once verification details are submitted successfully, shows a confirm dialog whose action,
 * VerifyClubFinishAction, closes the activity and posts the verified event.
 */
package app.club

import app.api.BaseCallback
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.club.VerifyClubActivity
import app.dialog.DialogHelper

/**
 * 提交认证资料回调
 */
class VerifyCommitCallback(private val activity: VerifyClubActivity) :
    BaseCallback<HttpResult>() {
    override fun onSuccess(httpResult: HttpResult?) {
        val dialog = DialogHelper.showConfirmDialog(
            activity,
            DreamApp.getStr(R.string.verify_commit),
            VerifyClubFinishAction(activity)
        )
        // Neither the back key nor a tap outside dismisses the dialog, so the user has to respond
        // within the dialog itself.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
    }

}
