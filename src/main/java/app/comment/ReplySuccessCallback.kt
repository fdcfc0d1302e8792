/*
 * Shows a reply-success toast, then sets activity.pageNo to 1 before calling loadComments, so
 * loading starts from page 1.
 */
package app.comment

import app.functions.Action
import app.util.ToastUtils
import com.elvelix.android.R
import com.elvelix.android.ui.comments.ContestCommentsActivity

class ReplySuccessCallback(val activity: ContestCommentsActivity) : Action<Unit> {

    override fun invoke() {
        ToastUtils.showToast(R.string.reply_success)
        activity.pageNo = 1
        activity.loadComments()
    }

}
