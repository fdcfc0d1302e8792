package com.elvelix.android.bean

//GetSubCommentParam 获取子评论列表
class GetSubCommentParam(val commentid: String, // 评论ID
                         val page: Int, // 请求页数
                         val pagelen: Int  // 每页数据量

)
