package com.elvelix.android.bean

//GetCompetitionListParam // 获取赛事列表
class GetCompetitionListParam(val keyword: String, // 关键字
                              val sportstatus: String, // 0报名中，1报名截止，2进行中，3已结束
                              val sporttype: String, // 比赛项目，重剑00，花剑01，佩剑02
                              val sportgrade: String, // 赛事级别，0…7
                              val startdate: String, // 开始时间，20180101
                              val enddate: String, // 结束时间，20191201
                              val province: String, //  省id
                              val city: String, // 市id
                              val page: Int, // 请求页数
                              val pagelen: Int  // 每页数据量
)
