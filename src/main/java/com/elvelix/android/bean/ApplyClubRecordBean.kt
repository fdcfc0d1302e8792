/*
 * Response for a club application record. Its optional data holds nullable fields for applicant,
 * regcode, pictures, status, remark and datetime.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class ApplyClubRecordBean : HttpResult() {
    var datas: Data? = null

    class Data {
        var datetime: String? = null
        var fromuserid: String? = null

        // 证照
        var licensepic: String? = null
        var name: String? = null

        var pic: String? = null
        var regcode: String? = null
        var remark: String? = null

        var status: String? = null
        var userid: String? = null
    }
}
