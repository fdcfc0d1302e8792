/*
 * Shows the reply wait dialog, then sends content as a reply to comment id through activity.reply
 * with an empty third argument, passing ReplySuccessAction as the follow-up.
 */
package player

import com.elvelix.android.R
import com.elvelix.android.ali_video.ui.play_video.CloudVideoPlayerShareActivity

class ReplyCommentAction(val activity: CloudVideoPlayerShareActivity) :
    (String, String, String, String) -> Unit {
    override fun invoke(content: String, url: String, id: String, extra: String) {
        activity.waitDlg().show(R.string.reply_comment, true)
        activity.reply(content, id, "", ReplySuccessAction(activity))
    }
}
