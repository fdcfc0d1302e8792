/*
 * Needs sportcode; species, sex and group default to empty strings.
 */
package com.elvelix.android.bean

class MatchScoreParam(val sportcode: String,
                      val species: String = "",
                      val sex: String = "",
                      val group: String = "")
