/*
 * Closes the payment dialog, opens the detail screen for the dialog's order number, then runs the
 * dialog's cancel callback if one is set.
 */
package app.order

import android.content.Context
import app.ui.AppUtils
import com.elvelix.android.ui.mine.order.OrderDetailActivity

class DismissAndOpenOrderTask(private val dialog: WxPayDialog, private val context: Context) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        AppUtils.startActivityWithParam(context, OrderDetailActivity::class.java, dialog.orderNo)
        dialog.onCancelCallback?.invoke()
    }
}
