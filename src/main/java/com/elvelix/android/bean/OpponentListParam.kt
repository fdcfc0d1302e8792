/*
 * Immutable parameter of regcode, keyword, and Int page and pagelen values.
 */
package com.elvelix.android.bean

class OpponentListParam(val regcode: String, val keyword: String, val page: Int, val pagelen: Int)
