package com.elvelix.android.bean

class CompetitionData {

    var photoUrl: String? = null            //照片地址

    var sportName: String? = null           //赛事名称

    var startDate: String? = null           //开始时间

    var endDate: String? = null             //结束时间

    var provinceName: String? = null        //省份

    var cityName: String? = null            //城市

    var typeDes: String? = null             //赛事类型(为备注)

    var gradeDes: String? = null            //赛事级别(为备注)

    var sportStatus: String? = null         //赛事状态

    var sportCode: String? = null           //赛事编号

    var isfollowed: String? = null          //是否已关注

    var signStartDate: String? = null       //报名开始时间

    var signEndDate: String? = null         //报名结束时间

    var suportsignup: String? = null        //能否报名：0 不可以
}
