/*
 * Response type: an HttpResult whose optional datas holds a count that starts at 0.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

/**
 * 私信未读数（getchatunreaddata）的返回。
 */
class ChatUnreadBean : HttpResult() {
    var datas: Data? = null

    class Data {
        /// 未读私信数量
        var count: Int = 0
    }
}
