/*
 * Reuses the screen's single more-functions dialog for whichever comment was tapped. It retargets
 * the dialog, sets its options from that comment and then shows it. The position is ignored.
 */
package com.elvelix.android.ali_video.ui.play_video

import com.elvelix.android.bean.CommentBean

/**
 * 用于显示更多功能对话框
 */
class MoreFuncDialogHandler(val activity: CloudVideoPlayerShareActivity) : (Int, CommentBean.Data) -> Unit {
    override fun invoke(position: Int, data: CommentBean.Data) {
        // 设置当前操作的评论
        activity.moreFuncDialog.commentData = data
        // candel 为 "1" 时可删除该评论
        val isMyComment = data.candel == "1"
        // 是否显示删除功能
        activity.moreFuncDialog.updateFuncs(isMyComment, true)
        activity.moreFuncDialog.show()
    }
}
