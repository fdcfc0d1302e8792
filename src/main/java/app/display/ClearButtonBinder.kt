/*
 * Binds an input field to its clear button: the button shows only while the field holds text, and
 * a tap empties the field and gives it the keyboard again (ViewActionListener kind 14).
 */
package app.display

import android.view.View
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import coachinfo.ViewActionListener

object ClearButtonBinder {
    @JvmStatic
    fun bind(editText: EditText, clearView: View) {
        clearView.isVisible = editText.text.isNotEmpty()
        editText.doAfterTextChanged { clearView.isVisible = !it.isNullOrEmpty() }
        clearView.setOnClickListener(ViewActionListener(14, editText))
    }
}
