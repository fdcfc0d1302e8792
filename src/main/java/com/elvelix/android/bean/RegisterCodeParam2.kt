/*
 * Has the same single-string shape as RegisterCodeParam, but the property is named regcode.
 */
package com.elvelix.android.bean

class RegisterCodeParam2(
        val regcode : String
)
