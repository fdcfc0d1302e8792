/*
 * Handles a choice from the order actions list. Choice 0 asks for confirmation and, if the user
 * confirms, sends the delete request with DeleteOrderCallback.
 */
package app.order

import app.api.ApiConfig
import app.dialog.DialogHelper
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.TradeNoParam
import com.elvelix.android.ui.mine.order.OrderDetailActivity

class ConfirmDeleteAction(private val activity: OrderDetailActivity) : (Int, String) -> Unit {
    override fun invoke(which: Int, s: String) {
        // Any value other than 0 does nothing.
        if (which == 0) {
            DialogHelper.showConfirmDialog(
                activity,
                DreamApp.getLocalizedString(R.string.confirm_delete_order), null,
                {
                    // The loading state and the request only start inside the confirm lambda, so
                    // cancelling the confirmation leaves the order untouched.
                    activity.loadingHelper.show(R.string.delete_order_now, true)
                    ApiConfig.apiService.deleteMyOrder(TradeNoParam(activity.tradeNo))
                        .enqueue(DeleteOrderCallback(activity))
                },
                12,
            )
        }
    }
}
