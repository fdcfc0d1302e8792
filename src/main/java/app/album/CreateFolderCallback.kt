package app.album

import app.api.BaseCallback
import app.toast.ToastUtils
import com.elvelix.android.R
import com.elvelix.android.http.HttpResult

class CreateFolderCallback(private val owner: CreateFolderDialog) : BaseCallback<HttpResult>() {

    override fun onFinished(success: Boolean, netError: Boolean) {
        owner.waitDialog.dismiss()
    }

    override fun onSuccess(bean: HttpResult) {
        ToastUtils.show(R.string.create_success)
        owner.onComplete?.invoke()
        owner.nameField.dismiss()
    }
}
