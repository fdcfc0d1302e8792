/*
 * Extends HttpResult with one binding-application record that matches the role record and adds a
 * relation type.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class BindRecordBean : HttpResult() {
    /**
     * A single object that stays null until it is set.
     */
    var datas: Data? = null

    class Data {

        var fromuserid: String? = null  //用户ID
        var name: String? = null  //角色名
        var pic: String? = null //认证资料图片
        var relationtype: String? = null //儿童关系
        var remark: String? = null
        var status: String? = null  //申请状态
        var userid: String? = null
    }
}
