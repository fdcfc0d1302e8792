package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class CreateUploadAuthBean : HttpResult() {

    var datas: Data? = null

    class Data {

        var RequestId: String? = null
        var UploadAddress: String? = null
        var UploadAuth: String? = null
        var VideoId: String? = null
    }
}
