/*
 * Handles the server's reply to a share cancellation. It shows the outcome as a toast and, on
 * success, passes the video id to the ShareTask's listener.
 */
package app.share2

import app.api.BaseCallback
import app.util.ToastUtils
import com.elvelix.android.R
import com.elvelix.android.http.HttpResult

class CancelShareCallback(val presenter: ShareTask, val videoId: String) : BaseCallback<HttpResult>() {
    override fun onFinished(success: Boolean, showErrors: Boolean) {
        if (!success) {
            ToastUtils.showToast(R.string.cancel_share_fail)
        }
        // Dismisses the task's loading dialog whether or not the request succeeded.
        presenter.loadingDialog.dismiss()
    }

    public override fun onSuccess(result: HttpResult) {
        ToastUtils.showToast(R.string.cancel_share_success)
        // The listener is optional; with none set, only the toast appears.
        presenter.onResult?.invoke(videoId)
    }
}
