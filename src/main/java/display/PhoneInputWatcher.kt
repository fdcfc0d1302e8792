/*
 * Watches a login screen's phone field and keeps it to the length the chosen country code allows:
 * a mainland number (code "86") has 11 digits, as PhoneNumberValidator expects, and other codes are
 * not cut. refresh applies the rule again after the country changes; release detaches the watcher.
 */
package display

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.store.AliCloudSession

class PhoneInputWatcher(private val input: EditText) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        if (AliCloudSession.countryCode == "86" && s.length > CN_PHONE_LENGTH) {
            s.delete(CN_PHONE_LENGTH, s.length)
        }
    }

    fun refresh() {
        afterTextChanged(input.text)
    }

    fun release() {
        input.removeTextChangedListener(this)
    }

    private companion object {
        const val CN_PHONE_LENGTH = 11
    }
}
