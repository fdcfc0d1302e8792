/*
 * Immutable delegationcode with page and pagelen, none of them range-checked.
 */
package com.elvelix.android.bean

class GetClubPageDataParam (
    val delegationcode: String,
    val page: Int,
    val pagelen: Int,

)
