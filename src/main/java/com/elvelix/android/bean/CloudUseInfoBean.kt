/*
 * Extends HttpResult with cloud storage usage: the total size as text and the used size as a
 * number.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class CloudUseInfoBean : HttpResult(){

    var datas: Data? = null

    class Data{
        var total_size: String? = null
        var used_size: Double = 0.0
    }
}
