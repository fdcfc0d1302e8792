/*
 * A callable that, when built with isRead true, sets the message's read flag to "1", hides the
 * holder's unread dot and runs the fragment's afterReadCallback; built with false, it does
 * nothing.
 */
package app.video.notify

import android.view.View
import com.elvelix.android.bean.SystemMessageBean

/**
 * 标记已读
 */
internal class MarkReadAction(
    private val isRead: Boolean,
    private val message: SystemMessageBean.Data,
    private val holder: VideoCommentMsgFragment.MessageViewHolder,
    private val fragment: VideoCommentMsgFragment
) : () -> Unit {
    override fun invoke() {
        if (isRead) {
            message.read = "1"
            holder.unreadDotView.visibility = View.INVISIBLE
            fragment.afterReadCallback?.invoke()
        }
    }
}
