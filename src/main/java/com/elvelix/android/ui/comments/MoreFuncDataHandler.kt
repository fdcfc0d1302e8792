/*
 * Opens the activity's moreFuncDialog for the given reply; position is ignored.
 */
package com.elvelix.android.ui.comments

import com.elvelix.android.bean.ReplyCommentBean
import kotlin.jvm.internal.Lambda

class MoreFuncDataHandler(
    private val activity: ReplyCommentsActivity,
) : Lambda<Unit>(2), Function2<Int, ReplyCommentBean.Data, Unit> {
    override fun invoke(position: Int, data: ReplyCommentBean.Data) {
        activity.moreFuncDialog.apply {
            replyData = data
            // First flag is true only when candel is exactly "1".
            updateFuncs(data.candel == "1", true)
            show()
        }
    }
}
