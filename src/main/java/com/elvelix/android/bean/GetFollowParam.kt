package com.elvelix.android.bean

//GetFollowParam
class GetFollowParam(val usertype: String, // 关注类型（1战队/运动员，2球馆，3裁判，4教练）不传为所有
                     val page: Int, // 请求页数
                     val pagelen: Int  // 每页数据量
)
