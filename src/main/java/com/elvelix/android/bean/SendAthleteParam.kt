/*
 * Immutable pair of a target user id and a register code.
 */
package com.elvelix.android.bean

class SendAthleteParam(val touserid: String,
                       val regcode: String)
