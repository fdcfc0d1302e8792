/*
 * Handles the cancel-order response. After one second it hides the waiting indicator and, on
 * success only, runs ResultToastTask(1).
 */
package app.order

import app.api.BaseCallback
import app.complaint.ResultToastTask
import app.display.MainHandler
import com.elvelix.android.R
import com.elvelix.android.http.HttpResult

class CancelOrderCallback2(private val fragment: OrderListFragment) : BaseCallback<HttpResult?>() {
    override fun onFinished(cancel: Boolean, error: Boolean) {
        MainHandler.handler.postDelayed({ fragment.waitDlgHelper.setWaiting(R.string.cancel_order3, false) }, 1000)
    }

    override fun onSuccess(result: HttpResult?) {
        MainHandler.handler.postDelayed(ResultToastTask(1), 1000)
    }
}
