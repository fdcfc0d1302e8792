/*
 * Response listing countries; each entry extends LetterItem and supplies its content text.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult
import letters.LetterItem

class CountryListBean : HttpResult() {

    var datas: List<Data>? = null

    class Data : LetterItem() {
        var name_chn: String? = null
        var code: String? = null
        var ico: String? = null

        /**
         * Falls back to an empty string when name_chn is null, because content is non-null.
         */
        override val content: String
            get() {
                return name_chn ?: ""
            }
    }
}
