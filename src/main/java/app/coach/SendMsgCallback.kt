/*
 * Finishes a message send. The wait dialog closes on any outcome. On success a toast appears, the
 * chat reloads, and the optional onSuccess action runs last.
 */
package app.coach

import app.api.BaseCallback
import app.util.ToastUtils
import com.elvelix.android.R
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.find_coach.CoachMsgActivity

class SendMsgCallback(
    private val activity: CoachMsgActivity,
    private val onSuccess: (() -> Unit)?
) : BaseCallback<HttpResult>() {
    override fun onFinished(success: Boolean, networkError: Boolean) {
        activity.waitDlgHelper.dismiss()
    }

    override fun onSuccess(result: HttpResult) {
        ToastUtils.showToast(R.string.send_seccess)
        activity.reload(true)
        // Here onSuccess resolves to the constructor's lambda property, not to this overriding
        // method.
        onSuccess?.invoke()
    }
}
