/*
 * Builds a permission prompt dialog that shows a title and description, has a toggle area and
 * cancel and confirm buttons, and cannot be dismissed by back press or outside taps. Each click
 * goes to a shared listener class along with this dialog and, for the two buttons, the next
 * callback, which takes two Boolean flags.
 */
package app.display

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ui.actions.ActionClickListener2
import app.ui.actions.MultiActionClickListener
import com.elvelix.android.R

class CheckableDialog(
    context: Context,
    titleRes: Int,
    descRes: Int,
    next: (openSettings: Boolean, disableApply: Boolean) -> Unit
) : Dialog(context, R.style.DreamDialogStyle) {
    /**
     * Public and false by default; nothing in this class changes it, so only code holding the
     * dialog can set it.
     */
    @JvmField
    var checked: Boolean = false

    init {
        setContentView(R.layout.dialog_apply_permission)

        findViewById<TextView>(R.id.permission_name).setText(titleRes)
        findViewById<TextView>(R.id.permission_desc).setText(descRes)
        val disableApplyIcon = findViewById<ImageView>(R.id.icon_disable_apply)

        // The number selects the action handled by the shared listener class
        findViewById<View>(R.id.disable_apply_layout).setOnClickListener(
            MultiActionClickListener(this, 13, disableApplyIcon)
        )
        findViewById<View>(R.id.cancel).setOnClickListener(
            ActionClickListener2(this, 18, next)
        )
        findViewById<View>(R.id.sure).setOnClickListener(
            MultiActionClickListener(this, 14, next)
        )
        window?.let {
            val lp = it.attributes
            // Width is 78% of the screen, e.g. 1080 px gives 842 after truncation.
            lp.width = (Dimens.screenWidth() * 0.78f).toInt()
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.attributes = lp
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
