/*
 * Extends HttpResult with a nested comment thread. ResultData carries a totalcnt string and a
 * CommentAndReply, which holds one topcomment and a reviewlist of Data entries. Both the Data and
 * CommentsData shapes reuse CommentBean.UserInfo for their user fields and hold lists of
 * Attachment.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class ReplyCommentBean : HttpResult()
{
    var datas : ResultData? = null

    class ResultData
    {
        var datas : CommentAndReply? = null
        var totalcnt : String? = null
    }

    class CommentAndReply
    {
        var reviewlist : List<Data>? = null
        var topcomment : CommentsData? = null
    }

    class Data
    {
        var attachment : List<Attachment>? = null
        var candel : String? = null
        var content : String? = null
        var datetime : String? = null
        var subcommentid : String? = null
        // Only the reviewlist entries carry a touserinfo, because CommentsData has no such field.
        var touserinfo : CommentBean.UserInfo? = null
        var userinfo : CommentBean.UserInfo? = null
    }

    class CommentsData
    {
        var attachment : List<Attachment>? = null
        var content : String? = null
        var datetime : String? = null
        var id : String? = null
        var userinfo : CommentBean.UserInfo? = null
        var videoid : String? = null
    }
}
