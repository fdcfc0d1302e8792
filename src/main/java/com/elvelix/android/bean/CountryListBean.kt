package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult
import k6.ScoreActionCallback

class CountryListBean : HttpResult() {

    var datas: List<Data>? = null

    class Data : ScoreActionCallback() {
        var name_chn: String? = null
        var code: String? = null
        var ico: String? = null

        override val content: String
            get() {
                return name_chn ?: ""
            }
    }
}
