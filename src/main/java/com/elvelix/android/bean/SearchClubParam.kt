/*
 * Bundles keyword, regtype, citycode and species strings with integer page and pagelen values.
 */
package com.elvelix.android.bean

class SearchClubParam(
        val keyword : String,
        val regtype : String,
        val citycode : String,
        val species : String,
        val page : Int,
        val pagelen : Int
)
