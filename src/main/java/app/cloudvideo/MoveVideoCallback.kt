/*
 * Handles a MoveVideoHelper's move result: success shows a toast and passes the target album id to
 * the helper's onAlbumSelected, and onFinished shows a failure toast unless the call succeeded,
 * then dismisses the helper's loader either way.
 */
package app.cloudvideo

import app.api.BaseCallback
import app.util.ToastUtils
import com.elvelix.android.R
import com.elvelix.android.http.HttpResult

class MoveVideoCallback(val helper: MoveVideoHelper, val targetId: String) : BaseCallback<HttpResult>() {

    override fun onSuccess(result: HttpResult) {
        ToastUtils.showToast(R.string.move_complete)
        helper.onAlbumSelected?.invoke(targetId)
    }

    override fun onFinished(success: Boolean, canceled: Boolean) {
        if (!success) {
            ToastUtils.showToast(R.string.move_fail)
        }
        helper.loader.dismiss()
    }
}
