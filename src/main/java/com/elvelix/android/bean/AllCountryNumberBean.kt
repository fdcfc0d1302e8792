package com.elvelix.android.bean

import model.ContentItem
import com.elvelix.android.http.HttpResult

class AllCountryNumberBean : HttpResult() {
    var datas: List<Data>? = null

    class Data : ContentItem() {
        var name: String? = null
        var phone_code: String? = null

        override fun getContent(): String {
            return name ?: ""
        }
    }
}
