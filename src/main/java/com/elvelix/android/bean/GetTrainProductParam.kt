package com.elvelix.android.bean

//GetTrainProductParam
class GetTrainProductParam(val keyword: String, // 关键字搜索
                           val citycode: String, // 城市区号
                           val producttype: String, // 产品类别 0 场馆，1 课程, 2 教练， 不传为场馆，
                           val productsubtype: String, // 00-场馆产品，01-星级场馆，02-专业项目，03-热门馆。
                           val productgrade: String, // 场馆等级
                           val species: String, // 00-儿童组，01-老人组，02-成年组
                           val age: Int, // 教练年龄
                           val price_st: Int, // 费用范围最小值
                           val price_ed: Int, // 费用范围最大值
                           val page: Int, // 请求页数
                           val pagelen: Int // 每页数据量
)
