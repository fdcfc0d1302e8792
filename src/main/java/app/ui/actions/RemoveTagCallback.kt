/*
 * Finishes a tag removal started by ActionClickListener2 type 0. On success it toasts, drops the
 * tag from the activity's list and redraws the flow view. onFinished toasts on failure and hides
 * the wait dialog that the click handler showed.
 */
package app.ui.actions

import app.api.BaseCallback
import app.util.ToastUtils
import com.elvelix.android.R
import com.elvelix.android.ali_video.ui.EditVideoInfoActivity
import com.elvelix.android.bean.TagData
import com.elvelix.android.http.HttpResult

class RemoveTagCallback(val activity: EditVideoInfoActivity, val tag: TagData) : BaseCallback<HttpResult>() {
    override fun onSuccess(result: HttpResult) {
        ToastUtils.showToast(R.string.remove_tag_success)
        activity.tags.remove(tag)
        activity.flowView.reloadViews()
    }

    override fun onFinished(success: Boolean, cancelled: Boolean) {
        if (!success) {
            ToastUtils.showToast(R.string.remove_tag_fail)
        }
        activity.waitDlgHelper.hide()
    }
}
