/*
 * Only sportcode must be given; every other filter defaults to an empty string when omitted.
 */
package com.elvelix.android.bean

class LorveRaGroupDataParam(val sportcode: String,
                              val groupname: String = "",
                              val species: String = "",
                              val sex: String = "",
                              val group: String = "",
                              val keyword: String = "")
