/*
 * Waits one second after the order request before acting. Success posts ReloadOrderRunnable with
 * 0, and onFinished posts RefreshOrderRunnable with 0 whatever its flags say.
 */
package app.order

import app.api.BaseCallback
import app.display.MainHandler
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.mine.order.OrderDetailActivity

internal class OrderDetailCallback(
    val activity: OrderDetailActivity
) : BaseCallback<HttpResult>() {
    override fun onSuccess(datas: HttpResult) {
        MainHandler.handler.postDelayed(ReloadOrderRunnable(activity, 0), 1000)
    }

    override fun onFinished(success: Boolean, error: Boolean) {
        MainHandler.handler.postDelayed(RefreshOrderRunnable(activity, 0), 1000)
    }
}
