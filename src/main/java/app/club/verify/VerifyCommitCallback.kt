/*
 * When a verification submission succeeds, shows a text dialog that back presses and outside
 * touches cannot cancel. VerifyFinishAction is passed as its action, which closes the screen and
 * notifies subscribers.
 */
package app.club.verify

import app.api.BaseCallback
import app.ui.common.DialogUtils
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.club.VerifyClubActivity

/**
 * 认证提交请求回调
 * */
class VerifyCommitCallback(private val activity: VerifyClubActivity) : BaseCallback<HttpResult>() {

    /**
     * 提交要求认证成功.
     * 显示提示dialog
     * */
    override fun onSuccess(result: HttpResult) {
        DialogUtils.showTextDialog(activity, DreamApp.getLocalizedString(R.string.verify_commit), action = VerifyFinishAction(activity)).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }
}
