/*
 * Immutable filter and paging values; every filter is a non-null String.
 */
package com.elvelix.android.bean

class GetClubCompetitionParam (
    val delegationcode: String,
    val species: String,
    val sex: String,
    val groupname: String,
    val page: Int,
    val pagelen: Int,
)
