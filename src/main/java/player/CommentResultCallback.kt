/*
 * Handles the add-comment response: on success it posts VideoShareTask(activity, 1) to the main
 * handler with a 300 ms delay, and onFinished dismisses the wait dialog that PostCommentAction
 * showed.
 */
package player

import app.api.BaseCallback
import app.display.MainHandler
import com.elvelix.android.ali_video.ui.play_video.CloudVideoPlayerShareActivity
import com.elvelix.android.http.HttpResult

class CommentResultCallback(val activity: CloudVideoPlayerShareActivity) :
    BaseCallback<HttpResult>() {
    override fun onSuccess(result: HttpResult) {
        MainHandler.handler.postDelayed(
            VideoShareTask(activity, 1),
            300
        )
    }

    override fun onFinished(isSuccess: Boolean, isCanceled: Boolean) {
        activity.waitDlg().dismiss()
    }
}
