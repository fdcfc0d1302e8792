/*
 * One athlete record: the same fields as AddAthleteRecordParam, plus the recordid that identifies
 * it.
 */
package com.elvelix.android.bean

class AlthleteRecord (
    val regcode: String,
    val recordid: String,
    val sporttime: String,
    val sportname: String,

    val rank: Int,

    val groupname: String,
    val species: String,
    val eventtype: String,

    val sex: String
)
