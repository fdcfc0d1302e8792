/*
 * Adds one nullable hide string to the HttpResult fields, null until assigned.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class ShowHideBean : HttpResult() {
    var hide: String? = null

}
