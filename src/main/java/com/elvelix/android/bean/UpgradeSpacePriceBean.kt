/*
 * Extends HttpResult with three nullable price tiers sharing one PriceInfo shape, all values kept
 * as strings.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

/**
 *升级空间的价格数据
 */
class UpgradeSpacePriceBean:HttpResult() {
    var datas:Data?=null
    class Data{
        var one:PriceInfo?=null
        var two:PriceInfo?=null
        var three:PriceInfo?=null
    }
    class PriceInfo{
        var size:String?=null
        var days:String?=null
        var xdprice:String?=null
        var price:String?=null
    }
}
