/*
 * When run, it shows the reply-success toast, then resets comments to page 1 and reloads them so
 * the new reply can appear.
 */
package player

import app.util.ToastUtils
import com.elvelix.android.R
import com.elvelix.android.ali_video.ui.play_video.CloudVideoPlayerShareActivity

class ReplySuccessAction(val activity: CloudVideoPlayerShareActivity) :
    () -> Unit {
    override fun invoke() {
        ToastUtils.showToast(R.string.reply_success)
        activity.pageNum = 1
        activity.loadComments()
    }
}
