/*
 * Mutable holder extending HttpResult with the same Data, UserData and CountryInfo nesting as
 * MyChildrenBean. Its UserData drops hand, regtype, height, weight and species, and adds
 * auditStatusCode, gradeidPro, credentialsNo, mainSword, teachingSword and the grade fields.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class MyRolesBean : HttpResult() {

    var datas: List<Data>? = null

    class Data {
        var userid: String? = null
        var datatype: String? = null
        var regcode: String? = null
        var userdata: UserData? = null
        var checkstatus: String? = null
    }

    /**
     * This class is separate from MyChildrenBean's UserData, so an instance of one cannot be
     * passed where the other is expected.
     */
    class UserData {
        var registerCode: String? = null
        var name: String? = null
        var age: String? = null
        var sex: String? = null
        var birthday: String? = null
        var country: String? = null
        var countryinfo: CountryInfo? = null
        var photoUrl: String? = null
        var usertype: String? = null
        var delegationCode: String? = null
        var delegationName: String? = null
        var auditStatusCode: String? = null
        var gradeidPro: String? = null
        var credentialsNo: String? = null
        var mainSword: String? = null
        var teachingSword: String? = null
        var grade: String? = null
        var gradeStatus: String? = null
        var gradeCert: String? = null
        var fieGrade: String? = null
    }

    class CountryInfo {
        var code: String? = null
        var ico: String? = null
        var name_chn: String? = null
        var name_en: String? = null
    }
}
