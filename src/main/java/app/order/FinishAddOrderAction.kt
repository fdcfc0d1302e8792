/*
 * Closes the order-creation screen; it serves as the pay dialog's dismiss callback.
 */
package app.order

import com.elvelix.android.ui.mine.order.AddOrderActivity

internal class FinishAddOrderAction(val activity: AddOrderActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
