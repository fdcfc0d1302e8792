/*
 * Function object that dismisses the pay dialog, opens the order detail screen with the dialog's
 * order number, then runs its optional dismiss callback.
 */
package app.order

import android.content.Context
import app.display.startActivityWithParam
import com.elvelix.android.ui.mine.order.OrderDetailActivity

class DetailDialogTask(private val dialog: PayDialog, private val context: Context) :
    () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        startActivityWithParam(context, OrderDetailActivity::class.java, dialog.orderNo)
        dialog.dismissCallback?.invoke()
    }
}
