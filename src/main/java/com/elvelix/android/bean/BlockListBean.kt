/*
 * Extends HttpResult with a list of blocked users, each given by nickname, photo and user id.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class BlockListBean : HttpResult() {

    var datas: List<Data>? = null

    class Data{
        var nickname: String? = null
        var photo: String? = null
        var userid: String? = null
    }
}
