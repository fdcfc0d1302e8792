package com.elvelix.android.bean

/**
 * 找人的接口参数
 */
class SearchUserParam(val keyword: String,
                      val usertype: String = "",
                      val sex: String = "",
                      val species: String = "",
                      val citycode: String = "",
                      val gradecert: String = "",
                      val page: Int,
                      val pagelen: Int)
