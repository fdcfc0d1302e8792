/*
 * Shows the reply-success toast, then resets page to 1 before calling loadReplies on
 * ReplyCommentsActivity.
 */
package app.comments

import app.ui.AppUtils
import com.elvelix.android.R
import com.elvelix.android.ui.comments.ReplyCommentsActivity

class ReplyCommentSuccessAction(val activity: ReplyCommentsActivity) : () -> Unit {
    override fun invoke() {
        AppUtils.showToastRes(R.string.reply_success)
        activity.page = 1
        activity.loadReplies()
    }

}
