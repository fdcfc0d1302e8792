/*
 * A dialog that asks for one value and shows a title and a unit label. The caller sets onConfirm
 * after construction. Save passes the typed text to onConfirm and then closes the dialog, while
 * Cancel only closes it.
 */
package app.ui.common

import android.app.Dialog
import android.widget.EditText
import android.widget.TextView
import app.athlete.BaseAthleteInfoActivity
import com.elvelix.android.R

class InputDialog(activity: BaseAthleteInfoActivity) : Dialog(activity, R.style.DreamDialogStyle) {
    val cancelable = true
    val titleView: TextView
    val inputView:EditText
    val unitView: TextView
    var onConfirm: ((String) -> Unit)? = null
    companion object {
        const val NONE_VALUE = 0
    }
    init {
        // The layout must be set before the view lookups below, which would find nothing
        // otherwise.
        setContentView(R.layout.dialog_input_with_unit)
        titleView = findViewById(R.id.title_view)
        inputView = findViewById(R.id.input_view)
        unitView = findViewById(R.id.unit_view)
        val saveView: TextView = findViewById(R.id.save_view)
        val cancelView: TextView = findViewById(R.id.cancel_view)
        saveView.setOnClickListener {
            // onConfirm is read at click time, so assigning it after construction still takes
            // effect.
            onConfirm?.invoke(inputView.text.toString())
            dismiss()
        }
        cancelView.setOnClickListener {
            dismiss()
        }
    }
}
