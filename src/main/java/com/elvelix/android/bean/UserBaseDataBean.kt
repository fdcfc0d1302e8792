/*
 * Extends HttpResult with one nullable PersonData object held in datas.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class UserBaseDataBean:HttpResult() {
    var datas:PersonData?=null
}
