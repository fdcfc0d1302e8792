/*
 * Network callback for renaming an album. A failed finish shows an error toast, and every finish
 * hides the wait dialog. Success shows a toast and passes the name captured at construction to
 * onRename.
 */
package app.album

import app.api.BaseCallback
import app.util.ToastUtils
import com.elvelix.android.R
import com.elvelix.android.http.HttpResult

class RenameAlbumCallback(private val owner: RenameAlbumDialog, private val newName: String) : BaseCallback<HttpResult>() {

    override fun onFinished(success: Boolean, netError: Boolean) {
        if(!success) {
            ToastUtils.showToast(R.string.rename_fail)
        }
        owner.waitDialog.dismiss()
    }

    override fun onSuccess(bean: HttpResult) {
        ToastUtils.showToast(R.string.modify_completed)
        owner.onRename?.invoke(newName)
    }
}
