/*
 * Extends HttpResult with a nullable list of LorveRaData records.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class LorveRaListBean : HttpResult() {
    var datas: List<LorveRaData>? = null
}
