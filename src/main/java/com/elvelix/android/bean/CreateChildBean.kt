/*
 * Response wrapper that adds a single nullable regcode to HttpResult's shared fields.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class CreateChildBean: HttpResult() {

    var regcode: String? = null         //注册码
}
