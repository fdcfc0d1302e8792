/*
 * Opens the reply screen for a tapped comment, passing its id and a fixed "0". A comment with a
 * null id does nothing, and the position is ignored.
 */
package com.elvelix.android.ali_video.ui.play_video

import app.avatar.BaseActivity
import com.elvelix.android.bean.CommentBean
import com.elvelix.android.ui.comments.ReplyCommentsActivity

/**
 * 查看视频评价的回复
 */
class OpenReplyHandler(val activity: CloudVideoPlayerShareActivity) : (Int, CommentBean.Data) -> Unit {
    override fun invoke(position: Int, data: CommentBean.Data) {
        val commentId = data.id ?: return

        // 跳转到回复评论页
        activity.launchActivity(ReplyCommentsActivity::class.java, commentId, "0")
    }
}
