/*
 * Needs sportcode and members; the text options default to empty, while lhgroup defaults to "0".
 */
package com.elvelix.android.bean

class LorveRaOrderParam(
        val sportcode: String,
        val members: List<SignUpPerson>,
        val teamname: String = "",
        val group: String = "",
        val species: String = "",
        val sex: String = "",
        val delegationcode: String = "",
        val lhgroup: String = "0"

)
