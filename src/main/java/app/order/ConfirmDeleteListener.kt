/*
 * Reacts to a picked menu item. Only index 0 has an effect: it asks the user to confirm deletion
 * in a message dialog whose callback runs DeleteOrderAction.
 */
package app.order

import app.dialog.DialogHelper
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.ui.mine.order.OrderDetailActivity

internal class ConfirmDeleteListener(
    val activity: OrderDetailActivity
) : Function2<Int, String, Unit> {
    override fun invoke(item: Int, item2: String) {
        when (item) {
            0 -> {
                DialogHelper.createMessageDialog(
                    activity,
                    DreamApp.getLocalizedString(R.string.confirm_delete_order),
                    callback = DeleteOrderAction(activity)
                )
            }
        }
    }
}
