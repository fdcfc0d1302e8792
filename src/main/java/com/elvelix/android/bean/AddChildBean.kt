/*
 * Response type: an HttpResult whose optional datas holds one optional status string.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

/**
 * 添加运动员（bindchildren）的返回：datas.status "0" 可去绑定，"1" 已被绑定。
 */
class AddChildBean : HttpResult() {
    var datas: Data? = null

    class Data {
        /// 绑定状态
        var status: String? = null
    }
}
