/*
 * Reacts to the cancel-order request by posting tasks to the shared handler one second later.
 */
package app.order

import app.api.BaseCallback
import app.display.MainHandler
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.mine.order.OrderDetailActivity

class CancelOrderCallback(private val activity: OrderDetailActivity) : BaseCallback<HttpResult>() {

    override fun onSuccess(result: HttpResult) {
        MainHandler.handler.postDelayed(OrderDetailTask(activity, 0), 1000)
    }

    override fun onFinished(success: Boolean, cancelled: Boolean) {
        // This runs after every request. On success, two delayed tasks are therefore queued for
        // the same activity.
        MainHandler.handler.postDelayed(OrderDetailRefreshTask(activity, 0), 1000)
    }

}
