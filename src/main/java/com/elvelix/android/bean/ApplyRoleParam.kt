/*
 * Request body carrying a role name, registration code and picture.
 */
package com.elvelix.android.bean

class ApplyRoleParam(
    val name: String,
    val regcode: String,
    val pic: String
)
