package com.elvelix.android.bean

//GetHistoryResultParam
class GetHistoryResultParam(val registercode: String, // 运动员的 registerCode
                            val groupname: String, // 年龄组名。
                            val page: Int, // 请求页数
                            val pagelen: Int  // 每页数据量
)
