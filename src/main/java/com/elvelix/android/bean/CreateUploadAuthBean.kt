/*
 * Response holding upload credentials; SerializedName maps the capitalised JSON keys to camel-case
 * properties.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult
import com.google.gson.annotations.SerializedName

class CreateUploadAuthBean : HttpResult() {

    var datas: Data? = null

    class Data {

        /**
         * This property has no annotation, so its name itself must match the JSON key.
         */
        var RequestId: String? = null
        @SerializedName("UploadAddress") var uploadAddress: String? = null
        @SerializedName("UploadAuth") var uploadAuth: String? = null
        @SerializedName("VideoId") var videoId: String? = null
    }
}
