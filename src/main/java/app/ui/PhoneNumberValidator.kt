/*
 * Checks phone input against a pattern chosen once, from the account's country code, when the
 * object is first used.
 */
package app.ui

import app.store.AliCloudSession as UserAccount
import java.util.regex.Pattern

object PhoneNumberValidator {
    val phonePattern = when {
        // Code 86 needs a 1 followed by ten digits, for example 13800000000. Any other code needs
        // five or more digits. matches() tests the whole string.
        UserAccount.instance.getCountryCode() != "86" -> "\\d{5,}"
        else -> "1\\d{10}"
    }

    @JvmStatic
    fun isValidPhone(input: String?): Boolean {
        // Null input is never valid.
        return if (input != null) {
            Pattern.compile(phonePattern).matcher(input).matches()
        } else {
            false
        }
    }
}
