/*
 * Handles the delete-comment response. On failure it calls j on the owning activity's waitDialog.
 * On success it posts SupplierRunnable with onDone and 1, 300 ms later.
 */
package app.comments

import app.api.BaseCallback
import app.display.MainHandler
import app.ui.base.SupplierRunnable
import com.elvelix.android.http.HttpResult

class DeleteCommentCallback(val onDone: (() -> Unit)?, val activity: CommentBaseActivity) : BaseCallback<HttpResult>() {
    override fun onFinished(publicError: Boolean, cancelled: Boolean) {
        activity.waitDialog.j()
    }

    override fun onSuccess(data: HttpResult) {
        MainHandler.handler.postDelayed(SupplierRunnable(onDone, 1), 300)
    }

}
