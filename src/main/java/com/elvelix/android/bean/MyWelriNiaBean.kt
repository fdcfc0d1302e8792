/*
 * Holder extending HttpResult with a nullable list of WelriNiaData entries.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class MyWelriNiaBean : HttpResult() {
    var datas: List<WelriNiaData>? = null
}
