/*
 * Response body whose datas is a nullable list of strings.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class GroupDataBean:HttpResult() {
    var datas:List<String>?=null
}
