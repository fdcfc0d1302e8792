/*
 * Opens ComplaintsActivity for the author of the comment held by activity.moreFuncDialog; when
 * that comment or its user id is null, nothing happens.
 */
package player

import app.display.startActivityWithParam
import com.elvelix.android.ali_video.ui.play_video.CloudVideoPlayerShareActivity
import com.elvelix.android.ui.common.ComplaintsActivity

class ReportCommentAction(val activity: CloudVideoPlayerShareActivity) :
    () -> Unit {
    override fun invoke() {
        val userId = activity.moreFuncDialog.commentData?.userinfo?.userid
        if (userId != null) startActivityWithParam(activity, ComplaintsActivity::class.java, userId)
    }
}
