/*
 * Builds a bottom-anchored payment sheet that shows the formatted price and attaches click
 * listeners to the close button and pay row when it is built. Callers set onConfirm and onCancel
 * afterwards.
 */
package app.ui.vip

import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.avatar.BaseActivity
import app.display.PriceFormatter
import app.ui.actions.ActionClickListener2
import com.elvelix.android.R

class PayDialog(
    context: BaseActivity,
    price: Double
) : Dialog(context, R.style.DreamDialogStyle) {

    init {
        setContentView(R.layout.dialog_pay)

        findViewById<View>(R.id.close_dlg)
            .setOnClickListener(ActionClickListener2(context, 17, this))

        findViewById<View>(R.id.pay_order_layout)
            .setOnClickListener(ActionClickListener(0, this))

        val priceStr = PriceFormatter.formatDouble(price)
        findViewById<TextView>(R.id.order_price).text = "￥$priceStr"

        // Width -1 and height -2 are the Android match-parent and wrap-content values, so the
        // sheet spans the full width at the bottom.
        window?.attributes?.also { attrs ->
            attrs.width = -1
            attrs.height = -2
            attrs.gravity = Gravity.BOTTOM
            window?.attributes = attrs
        }

        // Neither back presses nor outside taps close the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Both handlers start out null, and the order callbacks assign them before show.
     */
    @JvmField var onConfirm: (() -> Unit)? = null
    var onCancel: (() -> Unit)? = null
}
