/*
 * Confirm action for cancelling an order. With a trade number, it shows the waiting indicator and
 * sends the request, and CancelOrderCallback2 later hides the indicator. Without a trade number it
 * does nothing.
 */
package app.order

import app.api.ApiConfig
import com.elvelix.android.R
import com.elvelix.android.bean.OrderData
import com.elvelix.android.bean.TradeNoParam

class CancelOrderTask(private val fragment: OrderListFragment, private val order: OrderData) : () -> Unit {
    override fun invoke() {
        order.tradeno?.also {
            fragment.waitDlgHelper.setWaiting(R.string.cancel_order3, true)
            ApiConfig.apiService.cancelOrder(TradeNoParam(it)).enqueue(CancelOrderCallback2(fragment))

        }
    }
}
