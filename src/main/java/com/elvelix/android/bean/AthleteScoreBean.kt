/*
 * Extends HttpResult with a list of athlete score entries covering event, sport, time, rank and
 * registration code.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class AthleteScoreBean : HttpResult() {

    var datas: List<Data>? = null

    class Data {

        var recordid: String? = null
        var eventname: String? = null
        /**
         * Rank is a string, so sorting by it here would be by text, not by number.
         */
        var rank: String? = null
        var regcode: String? = null
        var sportname: String? = null
        var sporttime: String? = null

    }
}
