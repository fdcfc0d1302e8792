package app.album

import app.api.BaseCallback
import app.toast.ToastUtils
import com.elvelix.android.R
import com.elvelix.android.http.HttpResult

class RenameAlbumCallback(private val owner: RenameAlbumDialog, private val newName: String) : BaseCallback<HttpResult>() {

    override fun onFinished(success: Boolean, netError: Boolean) {
        if(!success) {
            ToastUtils.show(R.string.rename_fail)
        }
        owner.waitDialog.dismiss()
    }

    override fun onSuccess(bean: HttpResult) {
        ToastUtils.show(R.string.modify_completed)
        owner.onRename?.invoke(newName)
    }
}
