/*
 * Full-width payment dialog anchored at the bottom of the screen. It shows the formatted price and
 * sends the close and pay buttons to shared click listeners with action ids 9 and 28.
 * WxPayOrderCallback uses its waitDialog and successCallback.
 */
package app.order

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.display.PriceFormatter
import app.functions.Action
import app.switchanim.WaitDialogHelper
import app.ui.actions.MultiActionClickListener
import app.ui.common.ActionClickListener
import com.elvelix.android.R

class PayDialog(context: Context, @JvmField val orderNo: String, @JvmField val price: Double) : Dialog(context, R.style.DreamDialogStyle) {

    @JvmField
    val waitDialog = WaitDialogHelper(context)

    @JvmField
    var dismissCallback: Action<Unit>? = null
    @JvmField
    var successCallback: Action<Unit>? = null

    companion object{
        const val NONE = 0

    }

    init {

        // The layout must be set before the findViewById lookups, or they find no views.
        setContentView(R.layout.dialog_pay)
        val close = findViewById<View>(R.id.close_dlg)
        close.setOnClickListener(MultiActionClickListener(context, 9, this))
        val pay = findViewById<View>(R.id.pay_order_layout)
        pay.setOnClickListener(ActionClickListener(28, this))
        val priceView = findViewById<TextView>(R.id.order_price)
        // The price is shown as the yuan sign followed by PriceFormatter's text.
        priceView.text = "￥" + PriceFormatter.format(price)

        val window = window
        val lp = window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp?.gravity = Gravity.BOTTOM
        // Writing the attributes back is what applies the width, height and gravity changes to the
        // window.
        window?.attributes = lp



        // Neither the back key nor a touch outside closes the dialog, so it ends only through its
        // buttons or through code.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
}
