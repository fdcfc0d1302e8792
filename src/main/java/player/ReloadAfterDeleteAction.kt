/*
 * Resets comment paging to page 1 and reloads comments, so after a delete the list is fetched
 * again from the start.
 */
package player

import com.elvelix.android.ali_video.ui.play_video.CloudVideoPlayerShareActivity

class ReloadAfterDeleteAction(val activity: CloudVideoPlayerShareActivity) :
    () -> Unit {
    override fun invoke() {
        activity.pageNum = 1
        activity.loadComments()
    }
}
