/*
 * Bottom-anchored input dialog that passes the trimmed message to onSend and then closes. A blank
 * message shows a toast and keeps the dialog open. Focus moves to the input 200 ms after the
 * dialog is shown.
 */
package app.comment

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import app.display.MainHandler
import app.util.ToastUtils
import com.elvelix.android.R

class SendMsgDialog(context: Context) : Dialog(context, R.style.DreamDialogStyle) {

    @JvmField
    val inputView: EditText

    @JvmField
    var onSend: ((String) -> Unit)? = null

    init {
        setContentView(R.layout.dialog_send_msg)
        inputView = findViewById(R.id.input_msg)
        findViewById<View>(R.id.send).setOnClickListener {
            // The trimmed text is what onSend receives. When onSend is null, the dialog still
            // closes.
            val msg = inputView.text.trim().toString()
            if (msg.isNotBlank()) {
                onSend?.invoke(msg)
                dismiss()
            } else {
                ToastUtils.showToast(R.string.can_not_empty)
            }
        }
        window?.attributes = window!!.attributes.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.BOTTOM
        }
    }

    override fun show() {
        super.show()
        // Focus is requested after a delay rather than at once, so the request comes after the
        // window has appeared.
        MainHandler.handler.postDelayed({ inputView.requestFocus() }, 200)
    }

}
