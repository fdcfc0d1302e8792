/*
 * Network callback for album deletion. An unsuccessful finish shows a failure toast, and every
 * finish hides the owner's wait dialog. Success shows a toast and fires the owner's onDeleted
 * hook.
 */
package app.album

import app.api.BaseCallback
import app.util.ToastUtils
import com.elvelix.android.R
import com.elvelix.android.http.HttpResult

class DeleteAlbumCallback(private val owner: DeleteAlbumDialog) : BaseCallback<HttpResult>() {

    override fun onFinished(success: Boolean, netError: Boolean) {
        if(!success) {
            ToastUtils.showToast(R.string.del_fail)
        }
        owner.waitDialog.dismiss()
    }

    override fun onSuccess(bean: HttpResult) {
        ToastUtils.showToast(R.string.del_success)
        owner.onDeleted?.invoke()
    }
}
