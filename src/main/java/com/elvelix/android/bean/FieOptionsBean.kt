/*
 * Supplies two option lists: groupname as name/value pairs and season as plain strings. Either
 * list may be null.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class FieOptionsBean : HttpResult(){
    var datas: Data? = null

    class Data {
        var groupname: List<GroupInfo>? = null
        var season: List<String>? = null
    }

    class GroupInfo {
        var name: String? = null
        var value: String? = null
    }
}
