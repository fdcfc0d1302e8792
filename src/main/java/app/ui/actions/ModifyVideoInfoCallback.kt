/*
 * Completes a video info edit. On success it toasts, closes the edit activity, and posts a
 * VideoInfo event over EventBus carrying the activity's video id, title and description.
 * onFinished toasts on failure and hides the wait dialog whatever the outcome.
 */
package app.ui.actions

import app.api.BaseCallback
import app.model.VideoInfo
import app.util.ToastUtils
import com.elvelix.android.R
import com.elvelix.android.ali_video.ui.EditVideoInfoActivity
import com.elvelix.android.http.HttpResult

class ModifyVideoInfoCallback(val activity: EditVideoInfoActivity) : BaseCallback<HttpResult>() {
    override fun onSuccess(result: HttpResult) {
        ToastUtils.showToast(R.string.modify_completed)
        activity.finish()
        org.greenrobot.eventbus.EventBus.getDefault().post(VideoInfo(activity.videoId, activity.title, activity.description))
    }

    override fun onFinished(success: Boolean, cancelled: Boolean) {
        if (!success) {
            ToastUtils.showToast(R.string.modify_fail)
        }
        activity.waitDlgHelper.hide()
    }
}
