/*
 * Response holding a nullable list of result records, where each record nests optional sport,
 * project and delegation details in their own classes.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class HistoryResultBean : HttpResult() {
    var datas: List<Data>? = null

    class Data {
        var registerCode: String? = null
        var year: String? = null
        var eventshowrank: String? = null
        /**
         * Non-null with default 0f, unlike the nullable string fields around it.
         */
        var points: Float = 0f
        var ecode: String? = null
        var sportinfo: SportInfo? = null
        var projectinfo: ProjectInfo? = null
        var delegationinfo: DelegationInfo? = null
    }

    class SportInfo {
        var sportCode: String? = null
        var sportName: String? = null
        var startDate: String? = null
        var endDate: String? = null
        var sportGrade: String? = null
        var gradeDes: String? = null
    }

    class ProjectInfo {
        var eventName: String? = null
        var eventCode: String? = null
        var groupName: String? = null
        /**
         * Also non-null, defaulting to 0.
         */
        var eventId: Int = 0
    }

    class DelegationInfo {
        /**
         * Kept apart from Data.registerCode, so a record holds both values.
         */
        var registerCode: String? = null
        var delegationName: String? = null
        var logoUrl: String? = null
    }
}
