/*
 * Extends HttpResult with a nullable list of Data rows. Every field in a row, including points and
 * rank, is a nullable string.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class RankByWeekBean : HttpResult()
{
    var datas : List<Data>? = null

    class Data
    {
        var daterange : String? = null
        var groupname : String? = null
        var id : String? = null
        var points : String? = null
        var rank : String? = null
        var regcode : String? = null
        var season : String? = null
        var week : String? = null
    }

}
