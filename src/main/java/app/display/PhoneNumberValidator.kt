/*
 * Checks phone strings against one regex; null gives false, and matches() needs the whole string
 * to fit.
 */
package app.display

import app.store.AliCloudSession
import java.util.regex.Pattern

object PhoneNumberValidator {
    /**
     * Picked once, when the object initializes. Code 86 needs a 1 followed by ten digits; other
     * codes need five or more digits.
     */
    val phonePattern: String =
        (if (AliCloudSession.getCountryCode() == "86") CN_PHONE_PATTERN else WORLD_PHONE_PATTERN)

    fun isValidPhone(phone: String?): Boolean {
        return phone?.let {
            Pattern.compile(phonePattern).matcher(it).matches()
        } ?: false
    }

    private const val CN_PHONE_PATTERN: String = "1\\d{10}"
    private const val WORLD_PHONE_PATTERN: String = "\\d{5,}"
}
