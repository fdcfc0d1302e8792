/*
 * Response wrapper whose Data holds a single notification total as a string.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class EventNotifyCountBean : HttpResult() {

    var datas: Data? = null

    class Data {

        var totalcnt: String? = null
    }
}
