/*
 * Response model carrying the one-year VIP price, defaulting to 0.0.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class VipPriceBean : HttpResult() {
    var datas: Data? = null

    class Data {
        // 开通一年价格
        var cloud_vip_year: Double = 0.0
    }
}
