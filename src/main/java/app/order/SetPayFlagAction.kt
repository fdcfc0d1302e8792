/*
 * Sets showResultDialog on the order-creation screen; the pay dialog runs it on success.
 */
package app.order

import com.elvelix.android.ui.mine.order.AddOrderActivity

internal class SetPayFlagAction(
    val activity: AddOrderActivity
) : () -> Unit {
    override fun invoke() {
        activity.showResultDialog = true
    }
}
