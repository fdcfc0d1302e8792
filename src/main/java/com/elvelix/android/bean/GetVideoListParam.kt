package com.elvelix.android.bean

//GetVideoListParam
class GetVideoListParam(val keyword: String, // 关键字
                        val categoryid: String, // 分类id1，高清赛事（历史赛事CCTV5直播源）2，运动热析（体育明星）3，运动空间（用户发布）
                        val page: Int, // 请求页数
                        val pagelen: Int  // 每页数据量
)
