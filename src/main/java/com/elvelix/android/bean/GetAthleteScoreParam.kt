/*
 * Immutable regcode with page and pagelen; neither number is range-checked.
 */
package com.elvelix.android.bean

class GetAthleteScoreParam (
    val regcode: String,
    val page: Int,
    val pagelen: Int,
)
