package app.album

import app.api.BaseCallback
import app.toast.ToastUtils
import com.elvelix.android.R
import com.elvelix.android.http.HttpResult

class DeleteAlbumCallback(private val owner: DeleteAlbumDialog) : BaseCallback<HttpResult>() {

    override fun onFinished(success: Boolean, netError: Boolean) {
        if(!success) {
            ToastUtils.show(R.string.del_fail)
        }
        owner.waitDialog.dismiss()
    }

    override fun onSuccess(bean: HttpResult) {
        ToastUtils.show(R.string.del_success)
        owner.onDeleted?.invoke()
    }
}
