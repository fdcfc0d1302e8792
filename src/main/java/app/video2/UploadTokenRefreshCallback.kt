/*
 * Handles the reply to a request for a fresh upload auth. When the data carries both an upload
 * address and an auth, the auth is handed to the task's composer, which is skipped if the composer
 * is null; other replies change nothing.
 */
package app.video2

import android.util.Log
import app.video2.UploadManager.UploadTask
import com.elvelix.android.bean.CreateUploadAuthBean
import com.elvelix.android.http.HttpResult
import app.api.BaseCallback

class UploadTokenRefreshCallback(private val task: UploadTask) : BaseCallback<CreateUploadAuthBean>() {
    override fun onSuccess(httpResult: HttpResult) {
        val datas = (httpResult as CreateUploadAuthBean).datas
        if (datas != null && datas.uploadAddress != null) {
            val uploadAuth = datas.uploadAuth
            if (uploadAuth != null) {
                task.composer?.refreshWithUploadAuth(uploadAuth)
                Log.d("UploadManager", "processTokenExpired -> refreshWithUploadAuth")
            }
        }
    }
}
