/*
 * Handles a CloudVideoDeleter's delete result: success shows a toast and runs the deleter's
 * deleteCallback, and onFinished shows a failure toast unless the call succeeded, then dismisses
 * the deleter's loader either way.
 */
package app.cloudvideo

import app.api.BaseCallback
import app.util.ToastUtils
import com.elvelix.android.R
import com.elvelix.android.http.HttpResult

class DeleteVideoCallback(val deleter: CloudVideoDeleter) : BaseCallback<HttpResult>() {

    override fun onSuccess(result: HttpResult) {
        ToastUtils.showToast(R.string.del_success)
        deleter.deleteCallback?.invoke()
    }

    override fun onFinished(success: Boolean, canceled: Boolean) {
        if (!success) {
            ToastUtils.showToast(R.string.del_fail)
        }
        deleter.loader.dismiss()
    }
}
