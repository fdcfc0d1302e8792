/*
 * Extends HttpResult with three unread counters that default to zero, not null.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class UnreadMsgCountBean:HttpResult() {
    var datas:Data?=null
    class Data{
        var sys_count:Int=0
        var cloud_count:Int=0
        var review_count:Int=0

    }
}
