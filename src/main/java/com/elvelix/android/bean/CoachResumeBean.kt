/*
 * Response wrapper listing coach record entries; each Data mirrors CoachResume's datetime and
 * remark, plus _id and regcode.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class CoachResumeBean : HttpResult() {

    var datas: List<Data>? = null
    class Data {
        var _id: String? = null
        var regcode: String? = null
        var datetime: String? = null
        var remark: String? = null
    }
}
