/*
 * Extends HttpResult with cloud albums, each holding a category id and name, owner and shared
 * flags, a video count and a list of members.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class CloudAlbumListBean : HttpResult() {

    var datas: List<Data>? = null

    class Data {
        var categoryid: String? = null
        var catename: String? = null
        /**
         * Owner and shared flags are strings, not booleans, so callers compare their text.
         */
        var is_owner: String? = null
        var is_shared: String? = null
        var members: List<Member>? = null
        var videocount: String? = null
    }

    class Member {
        var cityname: String? = null
        var nickname: String? = null
        var photo: String? = null
        var userid: String? = null
    }
}
