/*
 * Request body for a coach resume entry, with a date string and remark.
 */
package com.elvelix.android.bean

class AddCoachResumeParam (
    val regcode: String,
    val datestr: String,
    val remark: String
)
