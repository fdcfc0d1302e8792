/*
 * Handles the block-user response like the delete callback. Failure calls dismiss on the activity's
 * waitDialog, and success shows the blocked toast and runs onDone after 300 ms.
 */
package app.comments

import app.api.BaseCallback
import app.display.MainHandler
import app.util.ToastUtils
import com.elvelix.android.R
import com.elvelix.android.http.HttpResult

class ShieldUserCallback(val onDone: (() -> Unit)?, val activity: CommentBaseActivity) : BaseCallback<HttpResult>() {
    override fun onFinished(publicError: Boolean, cancelled: Boolean) {
        activity.waitDialog.dismiss()
    }

    override fun onSuccess(data: HttpResult) {
        MainHandler.handler.postDelayed({ ToastUtils.showToast(R.string.shield_success); onDone?.invoke() }, 300)
    }

}
