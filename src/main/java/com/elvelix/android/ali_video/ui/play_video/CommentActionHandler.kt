/*
 * Turns a comment click, given as a position and a comment, into the reply dialog for that
 * comment. The position is ignored.
 */
package com.elvelix.android.ali_video.ui.play_video

import com.elvelix.android.bean.CommentBean

/**
 * 显示回复评论对话框
 */
class CommentActionHandler(val activity: CloudVideoPlayerShareActivity) : (Int, CommentBean.Data) -> Unit {
    override fun invoke(position: Int, data: CommentBean.Data) {
        CloudVideoPlayerShareActivity.showReplyDialog(activity, data)
    }
}
