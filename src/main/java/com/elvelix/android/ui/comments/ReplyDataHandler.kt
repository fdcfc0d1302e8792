/*
 * Two-argument callback that passes the clicked reply's data to
 * ReplyCommentsActivity.showReplyDialog; the position argument does not reach the dialog.
 */
package com.elvelix.android.ui.comments

import com.elvelix.android.bean.ReplyCommentBean
import kotlin.jvm.internal.Lambda

class ReplyDataHandler(
    private val activity: ReplyCommentsActivity,
) : Lambda<Unit>(2), Function2<Int, ReplyCommentBean.Data, Unit> {
    override fun invoke(position: Int, data: ReplyCommentBean.Data) {
        val i = ReplyCommentsActivity.defaultIndex
        activity.showReplyDialog(data)
    }
}
