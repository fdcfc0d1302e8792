/*
 * Extends HttpResult with a list of messages about blog posts. Each message carries sender info, a
 * type, a read flag and an optional top comment.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class ElvoVoBean : HttpResult() {

    var datas: List<Data>? = null

    class Data {
        var _id: String? = null
        var blogid: String? = null  //文章 ID
        var blogtype: String? = null
        var coverurl: String? = null  //文章封面图
        var datetime: String? = null  //消息时间
        var fromuserid: String? = null
        var fromuserinfo: UserInfo? = null
        var itype: String? = null  //消息类型
        var read: String? = null //已读标记
        var remark: String? = null
        var topcomment: TopComment? = null //置顶热评
    }

    /**
     * Used both for the message sender and for the author of the top comment.
     */
    class UserInfo {
        var area: String? = null  //地区信息
        var nickname: String? = null //用户昵称
        var photo: String? = null //用户头像
        var userid: String? = null
    }

    class TopComment {
        var blogid: String? = null
        var content: String? = null
        var datetime: String? = null
        /**
         * The comment's own id, separate from the blogid it belongs to.
         */
        var id: String? = null
        var userinfo: UserInfo? = null
    }
}
