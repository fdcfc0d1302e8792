/*
 * Adds a nullable list of message records to HttpResult. Each Data entry holds ids for user,
 * category, review, video and trade, and nests the sender's basic info in a FromUserInfo object.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class SystemMessageBean : HttpResult() {

    var datas: List<Data>? = null

    class Data {
        var _id: String? = null
        var userid: String? = null
        var cateid: String? = null
        var reviewid: String? = null
        var fromuserid: String? = null
        var itype: String? = null
        var datetime: String? = null
        var fromuserinfo: FromUserInfo? = null
        var topcomment: String? = null
        var catename: String? = null
        var coverurl: String? = null
        var videoid: String? = null
        /**
         * Read state is a string, not a boolean, so compare its text.
         */
        var read: String? = null
        var remark: String? = null
        var sportcode: String? = null
        var tradeno: String? = null
    }

    class FromUserInfo {
        var userid: String? = null
        var nickname: String? = null
        var photo: String? = null
    }
}
