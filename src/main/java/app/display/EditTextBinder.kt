/*
 * Reports an EditText's trimmed text to a callback on each change.
 */
package app.display

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

object EditTextBinder {
    @JvmStatic fun bind(editText: EditText, callback: (String) -> Unit) = addTextChangedCallback(editText, callback)

    fun addTextChangedCallback(editText: EditText, callback: (String) -> Unit) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i1: Int, i2: Int, i3: Int) {}

            override fun onTextChanged(
                charSequence: CharSequence,
                i1: Int,
                i2: Int,
                i3: Int
            ) {
                // Reads the field's current text instead of the arguments and trims it, so typing
                // '  12 ' reports '12', and a space-only change still fires with the same string.
                callback(editText.text.toString().trim().toString())
            }

            override fun afterTextChanged(editable: Editable) {
            }
        })
    }
}
