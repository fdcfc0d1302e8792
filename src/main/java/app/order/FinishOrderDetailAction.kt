/*
 * Closes the order detail screen when invoked.
 */
package app.order

import com.elvelix.android.ui.mine.order.OrderDetailActivity

class FinishOrderDetailAction(private val activity: OrderDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
