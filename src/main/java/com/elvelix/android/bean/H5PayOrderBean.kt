/*
 * Response whose datas carries nullable strings: mweb_url, prepayid and orderid.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

// H5PayOrderBean
class H5PayOrderBean:HttpResult() {
    /**
     * Null when absent.
     */
    var datas:Data?=null
    class Data{
        var mweb_url:String?=null
        var prepayid:String?=null
        var orderid:String?=null
    }
}
