/*
 * Extends HttpResult with nullable upload details; all four fields are strings that start null.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class VideoAuthBean:HttpResult() {
    var datas:Data?=null
    class Data{
        var RequestId:String?=null//请求ID
        var UploadAddress:String?=null//上传参数
        var UploadAuth:String?=null//上传凭证
        var VideoId:String?=null//上传成功后获得的videoID
    }
}
