/*
 * Read-only holder for just a page number and a page length.
 */
package com.elvelix.android.bean

class MorePageParam(val page: Int, val pagelen: Int)
