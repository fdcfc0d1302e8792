/*
 * Follows the same scheme as OrderDetailCallback but passes 1. One second after success it posts
 * ReloadOrderRunnable, and onFinished posts RefreshOrderRunnable one second later regardless of
 * its flags.
 */
package app.order

import app.api.BaseCallback
import app.display.MainHandler
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.mine.order.OrderDetailActivity

internal class QueryOrderCallback(val activity: OrderDetailActivity) : BaseCallback<HttpResult>() {
    override fun onSuccess(datas: HttpResult) {
        MainHandler.handler.postDelayed(ReloadOrderRunnable(activity, 1), 1000)
    }

    override fun onFinished(success: Boolean, error: Boolean) {
        MainHandler.handler.postDelayed(RefreshOrderRunnable(activity, 1), 1000)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
