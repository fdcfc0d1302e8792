/*
 * Request body for a follow, identified by regcode and usertype.
 */
package com.elvelix.android.bean

class AddFollowParam (
    val regcode: String,
    val usertype: String
)
