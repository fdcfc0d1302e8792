/*
 * Handles the reply to a complaint submission. Success shows a toast and closes the complaints
 * screen, and an error calls the screen's wait dialog helper.
 */
package app.complaint

import app.api.BaseCallback
import app.ui.AppUtils
import com.elvelix.android.R
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.common.ComplaintsActivity

class ComplaintCallback(val activity: ComplaintsActivity) : BaseCallback<HttpResult>() {

    override fun onSuccess(result: HttpResult) {
        AppUtils.showToastRes(R.string.commit_success)
        activity.finish()
    }

    override fun onFinished(isNetworkError: Boolean, isTimeout: Boolean) {
        activity.waitDlgHelper.dismiss()
    }
}
