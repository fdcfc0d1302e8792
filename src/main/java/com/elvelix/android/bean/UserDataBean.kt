/*
 * Extends HttpResult with two independent nullable UserData slots, datas and user_data.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class UserDataBean:HttpResult() {
    var datas:UserData?=null
    var user_data:UserData?=null
}
