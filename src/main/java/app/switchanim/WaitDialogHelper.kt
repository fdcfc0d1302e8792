/*
 * The app's loading dialog. n (also show(res or text, cancelable), showWait, setWaiting) shows a
 * spinner with a message while a request runs; cancelable says whether back closes it. m (also
 * show()) shows a horizontal progress dialog whose progress the download callbacks set through
 * progressDialog. j, i, hide and dismiss close whichever of the two is showing.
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

    fun n(resId: Int, cancelable: Boolean) {
        show(context.getString(resId), cancelable)
    }

    fun show(resId: Int, cancelable: Boolean) = n(resId, cancelable)

    fun showWait(resId: Int, cancelable: Boolean) = n(resId, cancelable)

    // waiting = false closes the dialog again (CancelOrderCallback2).
    fun setWaiting(resId: Int, waiting: Boolean) {
        if (waiting) n(resId, true) else dismiss()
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

    fun m() {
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

    fun show() = m()

    fun dismiss() {
        waitDialog?.takeIf { it.isShowing }?.dismiss()
        progressDialog?.takeIf { it.isShowing }?.dismiss()
    }

    fun j() = dismiss()

    fun i() = dismiss()

    fun hide() = dismiss()
}
