/*
 * Result type extending HttpResult that holds one role-application record, not a list.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class ApplyRoleRecordBean : HttpResult() {

    /**
     * Stays null unless a record is set, so readers must check it first.
     */
    var datas: Data? = null

    class Data {

        var fromuserid: String? = null //用户ID
        var name: String? = null  //角色名
        var pic: String? = null //认证资料图片
        var remark: String? = null  //认证状态说明
        /**
         * Status is a plain string with no fixed set of values here.
         */
        var status: String? = null
        var userid: String? = null
    }
}
