/*
 * Sets the detail activity's showPayDialog flag when invoked.
 */
package app.order

import com.elvelix.android.ui.mine.order.OrderDetailActivity

class SetReturnFlagAction(private val activity: OrderDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.showPayDialog = true
    }
}
