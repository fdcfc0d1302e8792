/*
 * Mutable holder extending HttpResult: datas lists BackData records. Each one pairs a nullable
 * checkstatus with a nullable Data, whose venueImglst holds ImageData name and url pairs.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class MyClubBean : HttpResult() {
    var datas: List<BackData>? = null
    class BackData {
        var delegationdata: Data? = null
        var checkstatus: String? = null
    }

    class Data {
        var delegationName: String? = null
        var registerCode: String? = null
        var logoUrl: String? = null
        var regionCode: String? = null
        var cityCode: String? = null
        var pisteNum: String? = null
        var postaddress: String? = null
        var area: String? = null
        var regionname: String? = null
        var cityname: String? = null
        /**
         * This list may be null or empty, so check for both before reading an image.
         */
        var venueImglst: List<ImageData>? = null
    }

    class ImageData {
        var name: String? = null
        var url: String? = null
    }
}
