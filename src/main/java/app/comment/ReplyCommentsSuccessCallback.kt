/*
 * Shows a reply-success toast, then sets activity.pageNum to 1 before calling loadReplies, so
 * loading starts from page 1.
 */
package app.comment

import app.functions.Action
import app.util.ToastUtils
import com.elvelix.android.R
import com.elvelix.android.ui.comments.ReplyCommentsActivity

class ReplyCommentsSuccessCallback(val activity: ReplyCommentsActivity) : Action<Unit> {

    override fun invoke() {
        ToastUtils.showToast(R.string.reply_success)
        activity.pageNum = 1
        activity.loadReplies()
    }

}
