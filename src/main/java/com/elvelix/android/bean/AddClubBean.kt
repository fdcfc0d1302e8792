/*
 * Response type: an HttpResult whose optional datas holds one optional status string.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

/**
 * 添加俱乐部（addmydelegation）的返回：datas.status 为 "0" 时可去认证。
 */
class AddClubBean : HttpResult() {
    var datas: Data? = null

    class Data {
        /// 认证状态
        var status: String? = null
    }
}
