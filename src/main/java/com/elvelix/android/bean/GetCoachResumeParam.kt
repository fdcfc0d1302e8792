/*
 * Immutable regcode with page and pagelen; the two Ints are used exactly as given.
 */
package com.elvelix.android.bean

class GetCoachResumeParam (
    val regcode: String,
    val page: Int,
    val pagelen: Int
)
