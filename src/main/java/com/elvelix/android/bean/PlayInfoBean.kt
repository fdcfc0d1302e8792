/*
 * Describes a video play response: it extends HttpResult and adds datas, whose Data holds the
 * title, counts, flags and tags plus nested PlayInfo and UserInfo parts.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult
import com.google.gson.annotations.SerializedName

class PlayInfoBean : HttpResult() {
    var datas: Data? = null

    class Data {
        var comentcnt: Int = 0
        var playinfo: PlayInfo? = null
        var remark: String? = null
        var title: String? = null
        var userinfo: UserInfo? = null
        var createdate: String? = null
        var videotime: String? = null
        var canshare: String? = null
        var cancomment: String? = null
        var sharestatus: String? = null
        var tags: List<TagData>? = null
    }

    class PlayInfo {
        /**
         * The Gson annotations map the capitalised JSON keys PlayURL, CoverURL and Size onto these
         * lower-case properties.
         */
        @SerializedName("PlayURL") var playURL: String? = null
        @SerializedName("CoverURL") var coverURL: String? = null
        @SerializedName("Size") var size: Long = 0
    }

    class UserInfo {
        var userid: String? = null
        var cityname: String? = null
        var nickname: String? = null
        var photo: String? = null
    }
}
