/*
 * Extends HttpResult with a two-level result. AllData wraps a list of Data rows alongside a
 * totalcnt string, and nothing here requires that count to match the list's size.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class SearchClubBean : HttpResult()
{
    var datas : AllData? = null

    class AllData
    {
        var datas : List<Data>? = null
        var totalcnt : String? = null
    }

    class Data
    {
        var authstatus : String? = null
        var cityCode : String? = null
        var cityName : String? = null
        var delegationName : String? = null
        var logoUrl : String? = null
        var postaddress : String? = null
        var regType : String? = null
        var regcode : String? = null
        var regionCode : String? = null
        var regionName : String? = null
        // The only list field in Data, since all the others are nullable strings.
        var weapons : List<String>? = null
    }
}
