/*
 * Lists banner entries; fullScreen is a String flag, so test it against the text "1" rather than
 * as a boolean.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class FirstBannerBean : HttpResult(){
    var datas: List<Data>? = null

    class Data {
        var fullScreen: String? = null//0：不全屏；1：全屏
        var imgurl: String? = null//图片地址
        var weburl: String? = null//网页地址
    }
}
