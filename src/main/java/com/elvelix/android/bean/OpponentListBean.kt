/*
 * Holder extending HttpResult whose datas lists Data rows. Its count, wincount and diff are kept
 * as nullable strings, not numbers.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class OpponentListBean : HttpResult() {

    var datas: List<Data>? = null

    class Data {
        var regcode: String? = null
        var name: String? = null
        var VM: String? = null
        var count: String? = null
        var wincount: String? = null
        var diff: String? = null
    }
}
