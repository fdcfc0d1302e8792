/*
 * Response whose optional data holds the tradeno of a created order.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class AddOrderBean : HttpResult() {
    var datas: Data? = null

    class Data {
        var tradeno: String? = null
    }
}
