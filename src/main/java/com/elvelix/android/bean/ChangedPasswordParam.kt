/*
 * Request body pairing the old password with the new one.
 */
package com.elvelix.android.bean

class ChangedPasswordParam(
    val oldpwd: String,
    val newpwd: String
)
