package com.elvelix.android.bean

//GroupRankParam
class GroupRankParam(val sportcode: String, //赛事id
                     val page: Int, // 请求页数
                     val pagelen: Int, // 每页数据量
                     val species: String = "",  // 00少年组 01 老年组 02 成年组
                     val sex: String = "", // 00 男 01 女
                     val group: String = "", // 00-重剑，01-花剑，02-佩剑
                     val keyword: String = ""  // 关键字
)
