/*
 * Carries only a search keyword, with no paging values.
 */
package com.elvelix.android.bean

class SearchParam1(val keyword: String)
