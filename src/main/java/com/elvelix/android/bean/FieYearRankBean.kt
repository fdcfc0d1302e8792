/*
 * Holds ranking rows as a list of Data. Each row nests a UserInfo, which in turn nests a
 * CountryInfo, so reading a country name means passing three nullable levels.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class FieYearRankBean: HttpResult(){
    var datas: List<Data>? = null

    class Data {
        var groupname: String? = null
        var points: String? = null
        /**
         * rank and points are Strings, so sorting them as numbers or adding them up requires
         * parsing first.
         */
        var rank: String? = null
        var regcode: String? = null
        var regioncode: String? = null
        var season: String? = null
        var sex: String? = null
        var species: String? = null
        var userinfo: UserInfo? = null
    }

    class UserInfo {
        var age: String? = null
        var country: CountryInfo? = null
        var name: String? = null
    }

    class CountryInfo {
        var code: String? = null
        var ico: String? = null
        var name_chn: String? = null
        var name_en: String? = null
    }
}
