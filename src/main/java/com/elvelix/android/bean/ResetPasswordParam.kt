/*
 * Pairs an immutable tc string with a newpwd string.
 */
package com.elvelix.android.bean

class ResetPasswordParam(
        val tc: String,
        val newpwd: String
)
