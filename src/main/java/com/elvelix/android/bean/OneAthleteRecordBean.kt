/*
 * Holder extending HttpResult whose datas is a single nullable Data object, not a list, with nine
 * nullable string fields.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class OneAthleteRecordBean : HttpResult() {

    var datas: Data? = null

    class Data {
        var recordid: String? = null
        var eventtype: String? = null
        var regcode: String? = null
        var species: String? = null
        var sex: String? = null
        var rank: String? = null
        var groupname: String? = null
        var sportname: String? = null
        /**
         * Kept as a raw String, and no time parsing happens here.
         */
        var sporttime: String? = null
    }
}
