/*
 * Sets the order detail screen's showPendingDialog flag to true when invoked.
 */
package app.order

import com.elvelix.android.ui.mine.order.OrderDetailActivity

internal class SetCancelFlagAction(val activity: OrderDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.showPendingDialog = true
    }
}
