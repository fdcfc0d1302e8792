/*
 * Response type: an HttpResult whose optional datas holds one optional status string.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

/**
 * 添加教练/裁判角色（addmyrole）的返回：datas.status "0" 可去认证，"1" 不能认证。
 */
class AddRoleBean : HttpResult() {
    var datas: Data? = null

    class Data {
        /// 认证状态
        var status: String? = null
    }
}
