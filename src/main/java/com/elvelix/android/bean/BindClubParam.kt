/*
 * Request body with a club registration code, name, picture and licence picture.
 */
package com.elvelix.android.bean

class BindClubParam(
    val regcode: String,
    val name: String,
    val pic: String,
    val licensepic: String
)
