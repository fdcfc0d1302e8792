/*
 * Full-width dialog anchored to the screen bottom that shows an order's formatted price, with
 * close and pay controls wired to shared listener classes that receive this dialog. Back press and
 * outside touches cannot dismiss it, so it closes only through its controls or through code such
 * as PayOrderCallback. It owns a wait-dialog helper and two optional callbacks that other classes
 * read.
 */
package app.order

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.switchanim.WaitDialogHelper
import app.club.ActivityClickListener
import app.club.MultiActionClickListener
import app.ui.NumberFormatter
import com.elvelix.android.R

class WxPayDialog(context: Context, @JvmField val orderNo: String, @JvmField val price: Double) : Dialog(context, R.style.DreamDialogStyle) {
    @JvmField
    val waitDialogHelper: WaitDialogHelper = WaitDialogHelper(context)
    init {
        setContentView(R.layout.dialog_pay)
        val attrs = window?.attributes

        findViewById<View>(R.id.close_dlg).setOnClickListener(MultiActionClickListener(context, 7, this))
        findViewById<View>(R.id.pay_order_layout).setOnClickListener(ActivityClickListener(29, this))
        findViewById<TextView>(R.id.order_price).text = "\uFFE5${NumberFormatter.format(price)}"

        // The window can be null, so the attributes are changed only when present and then
        // assigned back so the window applies them.
        if (attrs != null) {
            attrs.width = WindowManager.LayoutParams.MATCH_PARENT
            attrs.height = WindowManager.LayoutParams.WRAP_CONTENT
            attrs.gravity = Gravity.BOTTOM
            window?.attributes = attrs
        }
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    /**
     * Both hooks are null until set; PayOrderCallback runs onPaySuccessCallback only when a
     * redirect URL came back.
     */
    var onCancelCallback: (() -> Unit)? = null
    var onPaySuccessCallback: (() -> Unit)? = null

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
