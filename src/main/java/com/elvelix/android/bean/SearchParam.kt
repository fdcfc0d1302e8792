/*
 * Immutable keyword search parameters with page number and page length.
 */
package com.elvelix.android.bean

class SearchParam(val keyword: String,
                  val page: Int,
                  val pagelen: Int)
