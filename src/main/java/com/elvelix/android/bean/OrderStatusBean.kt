/*
 * Response type: an HttpResult whose optional datas holds one optional status string.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

/**
 * 订单支付状态（getorderstatus）的返回：datas.status 为 "1" 表示已支付。
 */
class OrderStatusBean : HttpResult() {
    var datas: Data? = null

    class Data {
        /// 支付状态
        var status: String? = null
    }
}
