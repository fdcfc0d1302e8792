/*
 * Completes a refund submission. It broadcasts an event, opens the success screen for the
 * activity's trade number, and closes the request screen.
 */
package app.order

import app.api.BaseCallback
import app.reserved.RefreshOrderEvent
import app.ui.AppUtils
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.mine.order.CommitRefundSuccessActivity
import com.elvelix.android.ui.mine.order.RequestRefundActivity
import org.greenrobot.eventbus.EventBus

class CommitRefundCallback(private val activity: RequestRefundActivity) : BaseCallback<HttpResult>() {

    override fun onSuccess(result: HttpResult) {
        // The event is posted before navigation, so subscribers hear about the refund even though
        // this screen is about to finish.
        EventBus.getDefault().post(RefreshOrderEvent())
        val tradeNo = activity.tradeNo
        AppUtils.startActivityWithParam(activity, CommitRefundSuccessActivity::class.java, tradeNo)
        activity.finish()
    }

    override fun onFinished(success: Boolean, cancelled: Boolean) {
        // Runs on both success and failure, so the loading dialog is always handled when the
        // request ends.
        activity.waitDlgHelper.dismiss()
    }

}
