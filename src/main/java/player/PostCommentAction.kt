/*
 * Posts a new comment on the current video. A non-empty url becomes a single Attachment with "1"
 * as its first argument, the wait dialog is shown, and the request is enqueued with
 * CommentResultCallback, which dismisses that dialog.
 */
package player

import app.api.ApiConfig
import android.text.TextUtils
import com.elvelix.android.R
import com.elvelix.android.ali_video.ui.play_video.CloudVideoPlayerShareActivity
import com.elvelix.android.bean.AddCommentParam
import com.elvelix.android.bean.Attachment

class PostCommentAction(val activity: CloudVideoPlayerShareActivity) :
    (String, String, String, String) -> Unit {
    override fun invoke(content: String, url: String, id: String, extra: String) {
        val att = ArrayList<Attachment>()
        // An empty url sends an empty attachment list rather than none.
        if (!TextUtils.isEmpty(url)) {
            att.add(Attachment("1", url, ""))
        }
        activity.waitDlg().show(R.string.publish_comment, true)
        val param = AddCommentParam(activity.videoId, content, att)
        ApiConfig.apiService.addComment(param).enqueue(CommentResultCallback(activity))
    }
}
