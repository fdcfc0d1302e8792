/*
 * Copies extras from an Intent into mutable fields once, at construction. A missing string extra
 * becomes an empty string.
 */
package app.ui

import android.content.Intent

class IntentParams(intent: Intent) {
    var stringParam1 = orEmpty(intent.getStringExtra("string_param1"))
    var stringParam2 = orEmpty(intent.getStringExtra("string_param2"))
    var stringParam3 = orEmpty(intent.getStringExtra("string_param3"))
    var stringParam4 = orEmpty(intent.getStringExtra("string_param4"))

    init {
        // Read but not kept.
        intent.getStringExtra("string_param5")
        intent.getBooleanExtra("bool_param", false)
    }

    /**
     * Defaults to 0 when the extra is absent.
     */
    var intParam: Int = intent.getIntExtra("int_param", 0)

    private fun orEmpty(value: String?): String {
        return value ?: ""
    }
}
