/*
 * Handles the delete-comment response. On failure it calls dismiss on the owning activity's waitDialog.
 * On success, 300 ms later, it shows the deleted toast and runs onDone.
 */
package app.comments

import app.api.BaseCallback
import app.display.MainHandler
import app.util.ToastUtils
import com.elvelix.android.R
import com.elvelix.android.http.HttpResult

class DeleteCommentCallback(val onDone: (() -> Unit)?, val activity: CommentBaseActivity) : BaseCallback<HttpResult>() {
    override fun onFinished(publicError: Boolean, cancelled: Boolean) {
        activity.waitDialog.dismiss()
    }

    override fun onSuccess(data: HttpResult) {
        MainHandler.handler.postDelayed({ ToastUtils.showToast(R.string.del_success); onDone?.invoke() }, 300)
    }

}
