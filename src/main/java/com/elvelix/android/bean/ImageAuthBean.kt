/*
 * Response whose datas carries nullable image id, upload address and upload auth strings.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class ImageAuthBean : HttpResult() {
    var datas: Data? = null

    class Data{
        var ImageId:String?=null
        var UploadAddress:String?=null
        var UploadAuth:String?=null
    }
}
