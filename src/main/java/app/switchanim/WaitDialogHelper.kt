/*
 * The app's loading dialog. show(res or text, cancelable) (also showWait, setWaiting) shows a
 * spinner with a message while a request runs; cancelable says whether back closes it. show()
 * shows a horizontal progress dialog whose progress the download callbacks set through
 * progressDialog. dismiss (also hide) closes whichever of the two is showing.
 */
package app.switchanim

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.widget.TextView
import com.elvelix.android.R

class WaitDialogHelper(@JvmField val context: Context) {
    @JvmField
    var waitDialog: Dialog? = null
    @JvmField
    var progressDialog: ProgressDialog? = null

    fun show(resId: Int, cancelable: Boolean) {
        show(context.getString(resId), cancelable)
    }

    fun showWait(resId: Int, cancelable: Boolean) = show(resId, cancelable)

    // waiting = false closes the dialog again (CancelOrderCallback2).
    fun setWaiting(resId: Int, waiting: Boolean) {
        if (waiting) show(resId, true) else dismiss()
    }

    fun show(message: String, cancelable: Boolean) {
        val dialog = waitDialog ?: Dialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.wait_dialog_helper)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            waitDialog = this
        }
        dialog.findViewById<TextView>(R.id.wait_dialog_message).text = message
        dialog.setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(false)
        if (!dialog.isShowing) dialog.show()
    }

    fun show() {
        val dialog = progressDialog ?: ProgressDialog(context).apply {
            setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            setMessage(context.getString(R.string.wait_dialog_downloading))
            max = 100
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            progressDialog = this
        }
        dialog.progress = 0
        if (!dialog.isShowing) dialog.show()
    }

    fun dismiss() {
        waitDialog?.takeIf { it.isShowing }?.dismiss()
        progressDialog?.takeIf { it.isShowing }?.dismiss()
    }

    fun hide() = dismiss()
}
