/*
 * Deletes the current order when invoked. It shows a wait dialog, then sends the activity's trade
 * number to the delete endpoint, and DeleteOrderCallback handles the reply.
 */
package app.order

import app.api.ApiConfig
import com.elvelix.android.R
import com.elvelix.android.bean.TradeNoParam
import com.elvelix.android.ui.mine.order.OrderDetailActivity

internal class DeleteOrderAction(val activity: OrderDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.waitDlgHelper.show(R.string.delete_order_now, true)
        ApiConfig.apiService.deleteMyOrder(TradeNoParam(activity.tradeNo)).enqueue(DeleteOrderCallback(activity))
    }
}
