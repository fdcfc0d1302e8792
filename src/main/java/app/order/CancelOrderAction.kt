/*
 * Cancels the current order when invoked. It shows a wait dialog, then sends the activity's trade
 * number to the cancel endpoint, and CancelOrderCallback handles the reply.
 */
package app.order

import app.api.ApiConfig
import com.elvelix.android.R
import com.elvelix.android.bean.TradeNoParam
import com.elvelix.android.ui.mine.order.OrderDetailActivity

internal class CancelOrderAction(val activity: OrderDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.waitDlgHelper.show(R.string.cancel_order3, true)
        ApiConfig.apiService.cancelOrder(TradeNoParam(activity.tradeNo)).enqueue(CancelOrderCallback(activity))
    }
}
