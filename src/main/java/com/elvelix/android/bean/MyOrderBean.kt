/*
 * Holder extending HttpResult with a nullable list of OrderData entries.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class MyOrderBean : HttpResult() {
    var datas: List<OrderData>? = null
}
