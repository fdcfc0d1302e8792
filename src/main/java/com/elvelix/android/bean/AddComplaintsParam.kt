/*
 * Request body for a complaint about a user, with type, text and attachment strings.
 */
package com.elvelix.android.bean

class AddComplaintsParam (
    val touserid: String,
    val tstype: String,
    val content: String,
    val attachment: List<String>
)
