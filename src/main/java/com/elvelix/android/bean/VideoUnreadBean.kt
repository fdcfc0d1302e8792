/*
 * Response model holding unread share and unread comment counts, both zero by default.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class VideoUnreadBean : HttpResult() {
    var datas: Data? = null

    class Data {
        /// 未读分享数量
        var cloud_count: Int = 0
        /// 未读评论
        var review_count: Int = 0
    }
}
