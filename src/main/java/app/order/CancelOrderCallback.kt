/*
 * Reacts to the cancel-order request by posting tasks to the shared handler one second later.
 */
package app.order

import app.api.BaseCallback
import app.ui.AppHandler
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.mine.order.OrderDetailActivity

class CancelOrderCallback(private val activity: OrderDetailActivity) : BaseCallback<HttpResult>() {

    override fun onSuccess(result: HttpResult) {
        AppHandler.handler.postDelayed(OrderDetailTask(activity, 0), 1000)
    }

    override fun onFinished(success: Boolean, cancelled: Boolean) {
        // This runs after every request. On success, two delayed tasks are therefore queued for
        // the same activity.
        AppHandler.handler.postDelayed(OrderDetailRefreshTask(activity, 0), 1000)
    }

}
