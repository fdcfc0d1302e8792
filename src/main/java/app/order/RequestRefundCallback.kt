/*
 * Runs after a refund request succeeds. It tells order subscribers to refresh, opens the
 * refund-submitted screen with the trade number, and closes the request screen. onFinished closes
 * the wait dialog.
 */
package app.order

import app.api.BaseCallback
import app.display.startActivityWithParam
import app.reserved.RefreshOrderEvent
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.mine.order.CommitRefundSuccessActivity
import com.elvelix.android.ui.mine.order.RequestRefundActivity

internal class RequestRefundCallback(val activity: RequestRefundActivity) : BaseCallback<HttpResult>() {
    override fun onFinished(success: Boolean, error: Boolean) {
        activity.waitDlgHelper.dismiss()
    }

    override fun onSuccess(datas: HttpResult) {
        org.greenrobot.eventbus.EventBus.getDefault().post(RefreshOrderEvent())
        activity.startActivityWithParam(CommitRefundSuccessActivity::class.java, activity.tradeNo)
        activity.finish()
    }
}
