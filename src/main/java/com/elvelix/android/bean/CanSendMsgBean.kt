/*
 * Response type: an HttpResult whose optional datas holds one optional status string.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

/**
 * 能否给教练发私信（cansendmsg）的返回：datas.status 为 "1" 表示可以发送。
 */
class CanSendMsgBean : HttpResult() {
    var datas: Data? = null

    class Data {
        /// 是否可发送
        var status: String? = null
    }
}
