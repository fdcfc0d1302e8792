/*
 * Holder extending HttpResult whose datas lists Data rows. All six fields, including pointA,
 * pointB and wintag, are nullable strings.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class OpponentDetailBean : HttpResult() {

    var datas: List<Data>? = null

    class Data {
        var pointA: String? = null
        var pointB: String? = null
        var eventname: String? = null
        var sportname: String? = null
        var sporttime: String? = null
        var wintag: String? = null
    }
}
