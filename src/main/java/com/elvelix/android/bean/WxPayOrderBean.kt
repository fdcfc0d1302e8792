/*
 * Response model whose datas carries nullable prepayid, mweb_url and orderid for a payment order.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class WxPayOrderBean : HttpResult() {
    var datas: Data? = null

    class Data {
        var prepayid: String? = null
        var mweb_url: String? = null
        var orderid: String? = null
    }
}
