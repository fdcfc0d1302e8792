/*
 * Reports the result of a share request with a toast and dismisses the presenter's loading dialog
 * whether or not the request succeeded. On success it passes the stored id to onShared.
 */
package app.share2

import app.api.BaseCallback
import app.util.ToastUtils
import com.elvelix.android.R
import com.elvelix.android.http.HttpResult

class ShareCallback(val presenter: ShareAlbumPresenter,val videoId:String) : BaseCallback<HttpResult>() {
    override fun onFinished(success: Boolean, showErrors: Boolean) {
        if (!success) {
            ToastUtils.showToast(R.string.share_fail)
        }
        presenter.loadingDialog.dismiss()
    }

    public override fun onSuccess(result: HttpResult) {
        ToastUtils.showToast(R.string.share_success)
        // The videoId here holds the album id chosen in ShareAlbumPresenter.
        presenter.onShared?.invoke(videoId)
    }
}
