/*
 * Blocks the user who wrote the comment held by activity.moreFuncDialog, passing a callback that
 * resets comments to page 1 and reloads them.
 */
package player

import com.elvelix.android.ali_video.ui.play_video.CloudVideoPlayerShareActivity

class BlockUserAction(val activity: CloudVideoPlayerShareActivity) :
    () -> Unit {
    override fun invoke() {
        activity.shield(
            activity.moreFuncDialog.commentData?.userinfo?.userid,
            ReloadAfterBlockAction(activity)
        )
    }
}
