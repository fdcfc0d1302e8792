/*
 * Immutable parameter pairing regcode and regcodeB with Int page and pagelen values.
 */
package com.elvelix.android.bean

class OpponentDetailParam(val regcode: String, val regcodeB: String, val page: Int, val pagelen: Int)
