/*
 * Reacts to the delete-order request by posting tasks to the shared handler one second after it
 * completes.
 */
package app.order

import app.api.BaseCallback
import app.display.MainHandler
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.mine.order.OrderDetailActivity

class DeleteOrderCallback(private val activity: OrderDetailActivity) : BaseCallback<HttpResult>() {

    override fun onSuccess(result: HttpResult) {
        // The tasks here get 1 where CancelOrderCallback passes 0. That number is the only
        // difference between the two flows.
        MainHandler.handler.postDelayed(OrderDetailTask(activity, 1), 1000)
    }

    override fun onFinished(success: Boolean, cancelled: Boolean) {
        MainHandler.handler.postDelayed(OrderDetailRefreshTask(activity, 1), 1000)
    }

    companion object {
        const val DEFAULT_STATE = 0
    }

}
