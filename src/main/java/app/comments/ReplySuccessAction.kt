/*
 * Shows the reply-success toast, then resets page to 1 before calling loadComments on
 * ContestCommentsActivity.
 */
package app.comments

import app.ui.AppUtils
import com.elvelix.android.R
import com.elvelix.android.ui.comments.ContestCommentsActivity

class ReplySuccessAction(val activity: ContestCommentsActivity) : () -> Unit {
    override fun invoke() {
        AppUtils.showToastRes(R.string.reply_success)
        activity.page = 1
        activity.loadComments()
    }

}
