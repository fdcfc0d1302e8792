/*
 * Extension that reports the EditText's full current text, with leading and trailing whitespace
 * trimmed, on every change.
 */
package app.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Adds a TextWatcher to this EditText that trims input and invokes [onChanged] with the trimmed text.
 */
fun EditText.addTrimmedTextListener(onChanged: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Reads the field's text rather than s. For example, " ab " reports "ab". onChanged
            // runs on every edit, even when the trimmed value is the same as before.
            val trimmed = text.toString().trim()
            onChanged(trimmed)
        }

        override fun afterTextChanged(s: Editable?) {}
    })
}
