/*
 * Adds one nullable album Data object to HttpResult. Its is_owner and is_shared flags are strings,
 * and its members list may be null.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class SingleAlbumBean : HttpResult() {

    var datas: Data? = null

    class Data {
        var categoryid: String? = null
        var catename: String? = null
        var remark: String? = null
        var is_owner: String? = null
        var is_shared: String? = null
        var members: List<AlbumShareMember>? = null
    }
}
