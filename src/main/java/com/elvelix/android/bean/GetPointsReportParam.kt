package com.elvelix.android.bean

//GetPointsReportParam
class GetPointsReportParam(val registercode: String, // 运动员的 registerCode
                           val groupname: String // 年龄组名。为空则查询总成绩，否则按年龄组查询
)
