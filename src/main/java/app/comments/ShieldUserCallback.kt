/*
 * Handles the block-user response like the delete callback. Failure calls j on the activity's
 * waitDialog, and success posts SupplierRunnable with onDone and 2 after 300 ms.
 */
package app.comments

import app.api.BaseCallback
import app.display.MainHandler
import app.ui.base.SupplierRunnable
import com.elvelix.android.http.HttpResult

class ShieldUserCallback(val onDone: (() -> Unit)?, val activity: CommentBaseActivity) : BaseCallback<HttpResult>() {
    override fun onFinished(publicError: Boolean, cancelled: Boolean) {
        activity.waitDialog.j()
    }

    override fun onSuccess(data: HttpResult) {
        MainHandler.handler.postDelayed(SupplierRunnable(onDone, 2), 300)
    }

}
