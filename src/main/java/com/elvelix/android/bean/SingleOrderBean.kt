/*
 * Adds one nullable OrderData detail object to the HttpResult fields.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

/**
 * Des: 单个订单的详情
 */
class SingleOrderBean : HttpResult() {
    var datas: OrderData? = null

}
