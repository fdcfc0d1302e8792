/*
 * Carries a single Data object, not a list, and every count and total in it is a nullable String
 * that must be parsed before doing arithmetic.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class FencingReportBean:HttpResult() {
    var datas: Data? = null

    class Data {
        var Diff: String? = null
        var TG: String? = null
        var TR: String? = null
        var VM: String? = null
        var totalcount: String? = null
        var wincount: String? = null
    }
}
