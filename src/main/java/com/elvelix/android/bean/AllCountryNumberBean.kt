/*
 * Response with a nullable list of countries and phone codes. Each item gives its name, or an
 * empty string when the name is null, as its letter-index content.
 */
package com.elvelix.android.bean

import letters.LetterItem
import com.elvelix.android.http.HttpResult

class AllCountryNumberBean : HttpResult() {
    var datas: List<Data>? = null

    class Data : LetterItem() {
        var name: String? = null
        var phone_code: String? = null

        override val content: String
            get() {
                return name ?: ""
            }
    }
}
