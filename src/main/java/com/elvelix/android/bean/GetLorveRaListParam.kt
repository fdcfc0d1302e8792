package com.elvelix.android.bean

//GetLorveRaListParam
class GetLorveRaListParam(var keyword: String, // 关键字查询
                            var startdate: String, // 开始时间 20180101
                            var enddate: String, // 结束时间 20191201
                            var species: String, // 00-儿童组，01-老人组，02-成年组不填为所有组别
                            var group: String, // 00-重剑重剑，01-花剑，02-佩剑，ALL-所有
                            var sextype: String, // 00-男子，01-女子
                            var sportstatus: String, // 0-报名中，1-报名截止，2-进行中，3-已结束
                            var province: String, //  省id
                            var city: String, // 市id
                            val page: Int, // 请求页数
                            val pagelen: Int // 每页数据量
)
