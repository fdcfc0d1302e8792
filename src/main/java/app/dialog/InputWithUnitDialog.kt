/*
 * Dialog with a title, a text field, a unit label and save and cancel buttons;
 * DialogHelper.showInputDialog fills in the title and unit and sets the callback.
 */
package app.dialog

import android.app.Dialog
import android.widget.EditText
import android.widget.TextView
import app.athlete.BaseAthleteInfoActivity as AthleteInfoBaseActivity
import com.elvelix.android.R

class InputWithUnitDialog(activity: AthleteInfoBaseActivity) : Dialog(activity, R.style.DreamDialogStyle) {
    companion object {
        private const val DEFAULT_INDENT = 0
    }
    lateinit var titleView: TextView
    lateinit var inputView: EditText
    lateinit var unitView: TextView
    lateinit var saveView: TextView
    lateinit var cancelView: TextView

    var onInputConfirmed: ((String) -> Unit)? = null

    /**
     * When false, save leaves the dialog open, so the callback can reject the input and dismiss
     * the dialog later.
     */
    var dismissOnSave = true

    init {
        setContentView(R.layout.dialog_input_with_unit)
        titleView = findViewById(R.id.title_view)
        inputView = findViewById(R.id.input_view)
        unitView = findViewById(R.id.unit_view)
        saveView = findViewById(R.id.save_view)
        cancelView = findViewById(R.id.cancel_view)
        saveView.setOnClickListener {
            // The raw text is passed untrimmed and may be empty; cancel never calls the callback.
            val inputText = inputView.text.toString()
            onInputConfirmed?.invoke(inputText)
            if (dismissOnSave) {
                dismiss()
            }
        }
        cancelView.setOnClickListener {
            dismiss()
        }
    }
}
