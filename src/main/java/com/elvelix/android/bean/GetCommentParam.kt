/*
 * Immutable eventcode, commenttype and paging values; commenttype is a String code, not an enum.
 */
package com.elvelix.android.bean

class GetCommentParam (
    val eventcode: String,
    val commenttype: String,//1赛事评论；2段子评论
    val page: Int,
    val pagelen: Int
)
