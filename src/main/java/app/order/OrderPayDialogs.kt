/*
 * Asks the user to confirm whether a payment succeeded and routes their answer to caller-supplied
 * lambdas through the dialog's listener. The confirm branch also opens the order detail screen for
 * the given order number.
 */
package app.order

import android.content.Context
import app.dialog.ConfirmDialog
import app.dialog.DialogHelper
import app.ui.AppUtils
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.ui.mine.order.OrderDetailActivity

object OrderPayDialogs {

    /**
     * Shows the "confirm pay success" dialog.
     *
     * [onConfirm] runs after the user taps confirm (in addition to navigating
     * to OrderDetailActivity). Pass null for the unconditional variant.
     */
    fun createPaySuccessDialog(
        context: Context,
        orderNo: String,
        onCancel: () -> Unit,
        onConfirm: (() -> Unit)? = null,
    ): ConfirmDialog {
        val dialog = ConfirmDialog(context)
        dialog.setInfo(DreamApp.getLocalizedString(R.string.confirm_pay_success))
        dialog.setConfirmText(DreamApp.getLocalizedString(R.string.pay_success))
        dialog.setCancelText(DreamApp.getLocalizedString(R.string.pay_fail))
        dialog.listener = object : ConfirmDialog.ConfirmListener {
            override fun onConfirm() {
                // Navigation runs before the optional onConfirm lambda, so passing null for
                // onConfirm still opens the order detail screen.
                AppUtils.startActivityWithParam(context, OrderDetailActivity::class.java, orderNo)
                onConfirm?.let { it() }
            }

            override fun onCancel() {
                onCancel.invoke()
            }
        }
        // The dialog is shown here and then returned, so callers receive a dialog that is already
        // on screen.
        DialogHelper.showSafely(dialog)
        return dialog
    }
}
