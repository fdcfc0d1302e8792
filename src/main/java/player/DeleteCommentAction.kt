/*
 * Deletes the comment held by activity.moreFuncDialog by its id, handing deleteComment a callback
 * that resets to page 1 and reloads comments.
 */
package player

import com.elvelix.android.ali_video.ui.play_video.CloudVideoPlayerShareActivity

class DeleteCommentAction(val activity: CloudVideoPlayerShareActivity) :
    () -> Unit {
    override fun invoke() {
        activity.deleteComment(
            activity.moreFuncDialog.commentData?.id,
            ReloadAfterDeleteAction(activity)
        )
    }
}
