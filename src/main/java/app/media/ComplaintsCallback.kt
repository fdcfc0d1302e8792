/*
 * Network callback for submitting a complaint. Every finish hides the activity's wait dialog.
 * Success shows a toast and closes the activity, while failure leaves it open with no toast from
 * here.
 */
package app.media

import app.api.BaseCallback
import app.util.ToastUtils
import com.elvelix.android.R
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.common.ComplaintsActivity

class ComplaintsCallback(private val activity: ComplaintsActivity) : BaseCallback<HttpResult>() {

    override fun onFinished(success: Boolean, netError: Boolean) {
        activity.waitDlgHelper.dismiss()
    }

    override fun onSuccess(bean: HttpResult) {
        ToastUtils.showToast(R.string.commit_success)
        activity.finish()
    }
}
