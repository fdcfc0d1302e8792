/*
 * Holder extending HttpResult whose single nullable Data carries integer counters and a nullable
 * UserInfo.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class MyPublishBean : HttpResult() {

    var datas: Data? = null

    class Data {
        /**
         * These counters are non-null Int values that default to 0, unlike the nullable strings.
         */
        var follow_cnt = 0
        var fans_cnt = 0
        var collect_cnt = 0
        var blog_cnt = 0
        var msg_cnt = 0
        var userinfo: UserInfo? = null
    }

    class UserInfo {
        var userid: String? = null
        var nickname: String? = null
        var area: String? = null
        var photo: String? = null
    }
}
