package com.elvelix.android.bean

//GetMyFollowParam
class GetMyFollowParam(val keyword: String, // 关键字搜索
                       val page: Int, // 请求页数
                       val pagelen: Int  // 每页数据量
)
