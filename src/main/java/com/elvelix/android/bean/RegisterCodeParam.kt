/*
 * Wraps one immutable string under the property name registercode.
 */
package com.elvelix.android.bean

class RegisterCodeParam(
        val registercode: String
)
