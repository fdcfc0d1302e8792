package com.elvelix.android.bean

//订单  GetMyOrderParam
class GetMyOrderParam(val tradetype: String, //  1培训，2报名，3智能酒店
                      val status: String, //  全部为空，0待付款，1待发货，2待收货，3已签收
                      val page: Int, // 请求页数
                      val pagelen: Int  // 每页数据量
)
