/*
 * Handles the post-comment response for ContestCommentsActivity. Failure calls dismiss on its
 * waitDialog, and success posts a ViewActionRunnable built from 8 and the activity after 300 ms.
 */
package app.comments

import androidx.activity.ViewActionRunnable
import app.api.BaseCallback
import app.display.MainHandler
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.comments.ContestCommentsActivity

class CommentPostCallback(val activity: ContestCommentsActivity) : BaseCallback<HttpResult>() {
    override fun onFinished(publicError: Boolean, cancelled: Boolean) {
        activity.waitDialog.dismiss()
    }

    override fun onSuccess(data: HttpResult) {
        MainHandler.handler.postDelayed(ViewActionRunnable(8, activity), 300)
    }

}
