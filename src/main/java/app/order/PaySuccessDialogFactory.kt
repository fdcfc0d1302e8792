/*
 * Builds a bottom sheet asking whether payment went through, shows it, and returns it already
 * visible.
 */
package app.order

import android.content.Context
import app.display.startActivityWithParam
import app.ui.common.BottomSheet
import app.ui.common.DialogUtils
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.ui.mine.order.OrderDetailActivity

object PaySuccessDialogFactory {

    fun createPaySuccessDialog(
        context: Context,
        orderNo: String,
        onCancel: () -> Unit,
        onConfirm: (() -> Unit)?,
    ): BottomSheet {
        val dialog = BottomSheet(context)
        // The confirm button is labelled as payment success and the cancel button as payment
        // failure.
        dialog.setConfirmText(DreamApp.getLocalizedString(R.string.pay_success))
        dialog.setTitle(DreamApp.getLocalizedString(R.string.confirm_pay_success))
        dialog.setCancelText(DreamApp.getLocalizedString(R.string.pay_fail))
        dialog.callback = object : BottomSheet.BottomSheetCallback {
            // Starts OrderDetailActivity with the order number before running the optional
            // onConfirm.
            override fun onPositive() {
                context.startActivityWithParam(OrderDetailActivity::class.java, orderNo)
                onConfirm?.invoke()
            }

            override fun onNegative() {
                onCancel()
            }
        }
        DialogUtils.show(dialog)
        return dialog
    }
}
