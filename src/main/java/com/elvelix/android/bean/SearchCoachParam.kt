/*
 * Immutable parameter set for a coach search: filter strings plus page number and page length.
 */
package com.elvelix.android.bean

class SearchCoachParam(val keyword: String,
                       val gradecert: String,
                       val species: String,
                       val citycode: String,
                       val page: Int,
                       val pagelen: Int)
