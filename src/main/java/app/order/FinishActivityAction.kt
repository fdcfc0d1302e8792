/*
 * Closes the order detail screen when invoked, and does nothing else.
 */
package app.order

import com.elvelix.android.ui.mine.order.OrderDetailActivity

internal class FinishActivityAction(val activity: OrderDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
