/*
 * Network callback for album folder creation. Every finish hides the owner's wait dialog. Success
 * shows a toast, runs the owner's onComplete hook and closes the name input dialog.
 */
package app.album

import app.api.BaseCallback
import app.util.ToastUtils
import com.elvelix.android.R
import com.elvelix.android.http.HttpResult

class CreateFolderCallback(private val owner: CreateFolderDialog) : BaseCallback<HttpResult>() {

    override fun onFinished(success: Boolean, netError: Boolean) {
        owner.waitDialog.dismiss()
    }

    override fun onSuccess(bean: HttpResult) {
        ToastUtils.showToast(R.string.create_success)
        owner.onComplete?.invoke()
        owner.nameField.dismiss()
    }
}
