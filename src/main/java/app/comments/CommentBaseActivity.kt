/*
 * Base activity for comment screens that sends delete, reply and block requests. Each response
 * goes to a small callback that holds this activity. A WaitDialogHelper is built in onCreate and
 * exposed as waitDialog, and the callbacks reach it through the activity, so no request may start
 * before onCreate has run. Delete and block first ask the user to confirm and call show on the helper
 * before enqueueing. Replies are sent at once, with no confirmation.
 */
package app.comments

import android.os.Bundle
import app.switchanim.WaitDialogHelper
import app.api.ApiConfig
import app.api.BaseCallback
import app.dialog.DialogHelper
import app.display.MainHandler
import app.util.ToastUtils
import app.avatar.AvatarEditActivity
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.AddBlockParam
import com.elvelix.android.bean.AddSubCommentParam
import com.elvelix.android.bean.CommentIdParam
import com.elvelix.android.http.HttpResult

abstract class CommentBaseActivity : AvatarEditActivity() {
    /**
     * lateinit: reading it before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var waitDlgHelper: WaitDialogHelper

    val waitDialog: WaitDialogHelper
        get() {
            return waitDlgHelper
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        waitDlgHelper = WaitDialogHelper(this)
    }

    fun deleteComment(id: String?, onDone: (() -> Unit)?) {
        // A null id ends the call with no dialog and no request.
        if (id == null) return
        DialogHelper.showConfirmDialog(this, DreamApp.getLocalizedString(R.string.confirm_del_comments)) {
            waitDialog.show(R.string.delete, true)
            ApiConfig.apiService.deleteComment(CommentIdParam(id)).enqueue(DeleteCommentCallback(onDone, this))
        }
    }

    fun replySubComment(content: String, commentId: String, toUserId: String, onDone: (() -> Unit)?) {
        // Sends no attachments (empty list), and the request goes out without a confirmation step.
        ApiConfig.apiService.addSubComment(AddSubCommentParam(commentId, content, toUserId, emptyList()))
                .enqueue(ReplySubCommentCallback(onDone, this))
    }

    fun shieldUser(friendUserId: String?, onDone: (() -> Unit)?) {
        // A null user id returns before any confirmation dialog or request.
        if (friendUserId == null) return
        DialogHelper.showConfirmDialog(this, DreamApp.getLocalizedString(R.string.confirm_shield)) {
            waitDialog.show(R.string.shield1, true)
            ApiConfig.apiService.addBlock(AddBlockParam(friendUserId)).enqueue(ShieldUserCallback(onDone, this))
        }
    }

    /**
     * Mirrors the top-level callbacks: success shows the reply toast and runs onDone after 300 ms.
     */
    class ReplySubCommentCallback(val onDone: (() -> Unit)?, val activity: CommentBaseActivity) : BaseCallback<HttpResult>() {
        override fun onFinished(publicError: Boolean, cancelled: Boolean) {
            activity.waitDialog.dismiss()
        }

        override fun onSuccess(data: HttpResult) {
            MainHandler.handler.postDelayed({ ToastUtils.showToast(R.string.reply_success); onDone?.invoke() }, 300)
        }

    }
}
