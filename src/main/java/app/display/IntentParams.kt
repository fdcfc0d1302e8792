/*
 * Reads a fixed set of extras once, at construction. An absent string becomes empty, an absent
 * boolean becomes false and an absent int becomes 0, so callers can't tell a missing extra from
 * one sent with that value.
 */
package app.display

import android.content.Intent

class IntentParams(intent: Intent) {
    val stringParam1: String = intent.getStringExtra("string_param1") ?: ""

    val stringParam2: String = intent.getStringExtra("string_param2") ?: ""

    val stringParam3: String = intent.getStringExtra("string_param3") ?: ""

    val stringParam4: String = intent.getStringExtra("string_param4") ?: ""

    val stringParam5: String = intent.getStringExtra("string_param5") ?: ""

    val stringParam6: String = intent.getStringExtra("string_param6") ?: ""

    val boolParam: Boolean = intent.getBooleanExtra("bool_param", false)

    val intParam: Int = intent.getIntExtra("int_param", 0)
}
