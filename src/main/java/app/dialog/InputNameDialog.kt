/*
 * A bottom sheet dialog for entering a name. It pairs the input with a clear control, sizes the
 * window to full width and 320 dp high at the bottom, and exposes its views and onNameConfirmed so
 * callers can set the title, button and icon.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.display.Dimens
import app.display.ClearButtonBinder
import app.ui.actions.ClickHandler
import com.elvelix.android.R

class InputNameDialog(context: Context) : Dialog(context, R.style.DreamDialogStyle) {
    @JvmField var onNameConfirmed: ((String) -> Unit)? = null

    @JvmField val inputView: EditText
    @JvmField val titleView: TextView
    @JvmField val rightButton: TextView
    @JvmField val iconView: ImageView

    init {
        setContentView(R.layout.dialog_input_name)
        findViewById<View>(R.id.dialog_back).setOnClickListener(ClickHandler(9, this))
        titleView = findViewById(R.id.dialog_title)
        rightButton = findViewById(R.id.dialog_right_btn)
        iconView = findViewById(R.id.icon_folder)
        inputView = findViewById(R.id.input_info)
        // ClearButtonBinder links the input field with the delete_info view.
        ClearButtonBinder.bind(inputView, findViewById(R.id.delete_info))
        setOnDismissListener(DialogDismissListener(this, 1))
        val window = window
        if (window != null) {
            val attrs = window.attributes
            if (attrs != null) {
                // -1 is MATCH_PARENT and 80 below is Gravity.BOTTOM, so the sheet spans the width
                // at the bottom edge.
                attrs.width = -1
                attrs.height = Dimens.dp(320.0f)
                attrs.gravity = 80
                // The edited attributes are written back so the window applies the fixed 320 dp
                // height.
                this.window?.attributes = attrs
            }
        }
        // Touches outside the window do not dismiss it. The back key still can, because cancelable
        // keeps its default.
        setCanceledOnTouchOutside(false)
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
