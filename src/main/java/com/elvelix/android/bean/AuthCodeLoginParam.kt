/*
 * Request body holding only a login code, which must be non-null.
 */
package com.elvelix.android.bean

class AuthCodeLoginParam(
        val code: String
)
