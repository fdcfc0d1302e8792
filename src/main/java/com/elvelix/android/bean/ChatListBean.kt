/*
 * Extends HttpResult with a list of chat rooms, each with its last message, time, unread count and
 * a nested user.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class ChatListBean : HttpResult() {

    var datas: List<Data>? = null

    class Data {
        var datetime: String? = null
        var lastcontent: String? = null
        var roomid: String? = null
        /**
         * Defaults to zero rather than null, so a missing count reads as none unread.
         */
        var unread: Int = 0
        var userinfo: UserInfo? = null
    }

    class UserInfo {
        var nickname: String? = null
        var photo: String? = null
        var userid: String? = null
    }
}
