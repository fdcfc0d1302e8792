/*
 * Response body for a comment list: datas wraps a total count and a page of Data comments, each
 * carrying its author's UserInfo, attachments and nested replies typed as ReplyCommentBean.Data.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class CommentBean : HttpResult() {

    var datas: ResultData? = null

    class ResultData {
        /**
         * The count arrives as a string, so callers must parse it before doing arithmetic.
         */
        var totalcnt: String? = null  //评论总数
        var datas: List<Data>? = null            //评论数据
    }

    class Data {
        var id: String? = null
        var eventcode: String? = null
        var candel: String? = null          //是否能删除的标志：per-个人。team-管理员
        var userinfo: UserInfo? = null
        var datetime: String? = null          //评论时间
        var content: String? = null           //评论内容
        var attachment: List<Attachment>? = null      //附件
        var subcomment: List<ReplyCommentBean.Data>? = null   //子评论内容
    }

    class UserInfo {

        var userid: String? = null
        var nickname: String? = null
        var photo: String? = null

    }
}
