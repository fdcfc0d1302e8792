/*
 * Adds a nullable list of plain strings to the HttpResult fields.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class StringListBean : HttpResult() {
    var datas: List<String>? = null
}
