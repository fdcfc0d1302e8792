/*
 * Base activity that supplies comment delete, reply and block ("shield") requests for subclasses.
 * Delete and shield first ask for confirmation, then show the shared wait dialog and enqueue the
 * API call. Reply enqueues at once, with no confirmation. Each request's callback dismisses
 * waitDlgHelper in onFinished and, on success, posts its follow-up work 300 ms later on the main
 * handler.
 */
package app.comment

import album.CallbackRunnable
import android.os.Bundle
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.AvatarEditActivity
import app.display.MainHandler
import app.functions.Action
import app.switchanim.WaitDialogHelper
import app.dialog.DialogHelper
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.AddBlockParam
import com.elvelix.android.bean.AddSubCommentParam
import com.elvelix.android.bean.CommentIdParam
import com.elvelix.android.http.HttpResult

abstract class CommentActionsActivity : AvatarEditActivity() {

    /**
     * Assigned in onCreate, so none of the action methods may run before onCreate.
     */
    lateinit var waitDlgHelper: WaitDialogHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        waitDlgHelper = WaitDialogHelper(this)
    }

    /**
     * A null id returns before any dialog appears. The request is sent only if the user confirms
     * the message dialog.
     */
    fun deleteComment(commentId: String?, callback: Action<Unit>?) {
        if (commentId == null)
            return
        val msg = DreamApp.getStr(R.string.confirm_del_comments)
        DialogHelper.createMessageDialog(this, msg) {
            waitDlgHelper.show(R.string.delete, true)
            ApiConfig.apiService.deleteComment(CommentIdParam(commentId)).enqueue(DeleteCommentCallback(callback, this))
        }
    }

    /**
     * Passes an empty list as the fourth argument, and the caller's callback is run only through
     * AddSubCommentCallback on success.
     */
    fun reply(content: String, id: String, toUserId: String, callback: Action<Unit>?) {
        val param = AddSubCommentParam(id, content, toUserId, emptyList())
        ApiConfig.apiService.addSubComment(param).enqueue(AddSubCommentCallback(callback, this))
    }

    /**
     * Same flow as deleteComment: a null id returns at once, and the block request waits for
     * confirmation.
     */
    fun shield(commentId: String?, callback: Action<Unit>?) {
        if (commentId == null)
            return
        val msg = DreamApp.getStr(R.string.confirm_shield)
        DialogHelper.createMessageDialog(this, msg) {
            waitDlgHelper.show(R.string.shield1, true)
            ApiConfig.apiService.addBlock(AddBlockParam(commentId)).enqueue(ShieldCallback(callback, this))
        }
    }

    class AddSubCommentCallback(
            val callback: Action<Unit>?,
            val activity: CommentActionsActivity,
    ) : BaseCallback<HttpResult>() {
        companion object { const val NONE = 0 }

        override fun onSuccess(result: HttpResult) {
            // Defers the follow-up 300 ms on the main handler rather than running it inside the
            // response handler.
            MainHandler.handler.postDelayed(CallbackRunnable(callback, 4), 300)
        }

        /**
         * Dismisses the wait dialog whatever the success and canceled flags say.
         */
        override fun onFinished(success: Boolean, canceled: Boolean) {
            activity.waitDlgHelper.dismiss()
        }

    }

}
