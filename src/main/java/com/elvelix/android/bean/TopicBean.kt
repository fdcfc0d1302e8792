/*
 * Extends HttpResult with a nullable list of topic name and count entries.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class TopicBean:HttpResult() {
    var datas:List<Data>?=null
    class Data{
        var name:String?=null
        var count:String?=null
    }
}
