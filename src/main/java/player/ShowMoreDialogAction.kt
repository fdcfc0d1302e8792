/*
 * Opens the activity's reply dialog for the comment currently held by moreFuncDialog, passing it
 * on even when it is null.
 */
package player

import com.elvelix.android.ali_video.ui.play_video.CloudVideoPlayerShareActivity

class ShowMoreDialogAction(val activity: CloudVideoPlayerShareActivity) :
    () -> Unit {
    override fun invoke() {
        CloudVideoPlayerShareActivity.showReplyDialog(
            activity,
            activity.moreFuncDialog.commentData
        )
    }
}
