/*
 * Returns a list of person records in Data, each made of nullable String fields, including age,
 * plus a nested Country. No field is computed or checked here, so any value may be absent.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class FollowBean:HttpResult() {
    var datas: List<Data>? = null

    class Country {
        var code: String? = null
        var ico: String? = null
        var name_chn: String? = null
        var name_en: String? = null
    }

    class Data {
        var age: String? = null
        var authstatus: String? = null
        var birthday: String? = null
        var cityCode: String? = null
        var cityName: String? = null
        /**
         * cityName and cityname are separate properties, so a value set on one is not seen through
         * the other; the same holds for regionName and regionname, and for regType and regtype.
         */
        var cityname: String? = null
        var country: Country? = null
        var delegationCode: String? = null
        var delegationName: String? = null
        var fieGrade: String? = null
        var grade: String? = null
        var gradeCert: String? = null
        var gradeNoPro: String? = null
        var gradeStatus: String? = null
        var gradeidPro: String? = null
        var logoUrl: String? = null
        var mainSword: String? = null
        var name: String? = null
        var photoUrl: String? = null
        var regType: String? = null
        var regcode: String? = null
        var regionCode: String? = null
        var regionName: String? = null
        var regionname: String? = null
        var registerCode: String? = null
        var regtype: String? = null
        var sex: String? = null
        var species: String? = null
        var teachingSword: String? = null
        var usertype: String? = null
    }
}
