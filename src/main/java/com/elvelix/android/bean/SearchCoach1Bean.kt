/*
 * Holds a list of coach records on top of the HttpResult fields. Each Data entry carries profile,
 * location and grade values as nullable strings, with its country in a separate nested Country
 * object.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class SearchCoach1Bean : HttpResult() {
    /**
     * Stays null until assigned, so callers must handle null as well as an empty list.
     */
    var datas: List<Data>? = null
    class Data {
        var age: String? = null
        var appusrid: String? = null
        var birthday: String? = null
        var city: String? = null
        var cityname: String? = null
        var country: Country? = null
        var delegationCode: String? = null
        var delegationName: String? = null
        var gradeCert: String? = null
        var gradeStatus: String? = null
        var name: String? = null
        var photoUrl: String? = null
        var region: String? = null
        var regionname: String? = null
        var registerCode: String? = null
        var roomid: String? = null
        var sex: String? = null
        var tag: String? = null
        var teachingSword: String? = null
        var usertype: String? = null
    }

    class Country {
        var code: String? = null
        var ico: String? = null
        var name_chn: String? = null
        var name_en: String? = null
    }
}
