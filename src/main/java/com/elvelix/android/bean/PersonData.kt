/*
 * Holds a person's profile as mutable, nullable properties, with nested classes for country,
 * transfer records, delegation summaries and medal counts. Each DataTranslateRecord links two
 * DataOrgan values, fromOrgan and toOrgan. Each DelegationSummary entry is a DataDelegationSummary
 * keyed by a DataId. Values start as null, or zero for the numeric ones, until they are assigned.
 */
package com.elvelix.android.bean

class PersonData {
    var regtype: String? = null
    var registerCode: String? = null
    var name: String? = null
    var sex: String? = null
    var delegationCode: String? = null
    var delegationName: String? = null
    var photoUrl: String? = null
    var birthday: String? = null
    /**
     * age is a non-null Int kept apart from birthday, and nothing here keeps the two in step.
     */
    var age: Int = 0
    var country: DataCountry? = null
    var species: String? = null
    var height: String? = null
    var weight: String? = null
    var hand: String? = null
    var grade: String? = null
    var fieGrade: String? = null
    var gradeCert: String? = null
    var gradeNoPro: String? = null
    var gradeidPro: String? = null
    var gradeStatus: String? = null
    var followed: String? = null
    var mainSword: String? = null
    var credentialsNo: String? = null
    var teachingSword: String? = null
    var authstatus: String? = null
    var roomid: String? = null
    var usertype: String? = null
    var translaterecord: List<DataTranslateRecord>? = null
    var DelegationSummary: List<DataDelegationSummary>? = null
    var medaldata: MedalData? = null

    class DataCountry {
        var code: String? = null
        var name_chn: String? = null
        var name_en: String? = null
        var ico: String? = null
    }

    class DataTranslateRecord {
        var recordid: String? = null
        var registerCode: String? = null
        var fromOrgan: DataOrgan? = null
        var toOrgan: DataOrgan? = null
        var applicationDate: String? = null
        var approvalDate: String? = null

    }

    class DataOrgan {
        var registerCode: String? = null
        var logoUrl: String? = null
        var delegationName: String? = null
    }

    class DataDelegationSummary {
        /**
         * points is a Float and cnt an Int, and both read zero when they are not assigned.
         */
        var points: Float = 0f
        var cnt: Int = 0
        var _id: DataId? = null
    }

    class DataId {
        var code: String? = null
        var name: String? = null
        var logo: String? = null
    }

    class MedalData {
        /**
         * The medal counts default to 0, so an unset count shows as zero medals rather than null.
         */
        var goldcnt: Int = 0
        var silvercnt: Int = 0
        var bronzecnt: Int = 0
    }

}
