/*
 * Pairs an immutable code string with a pwd string.
 */
package com.elvelix.android.bean

class RegisterParam(
        val code: String,
        val pwd: String
)
