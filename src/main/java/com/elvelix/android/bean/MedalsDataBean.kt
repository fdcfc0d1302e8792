/*
 * Extends HttpResult with one Data object that splits MedalsData entries into gold, silver and
 * bronze lists; each entry pairs a ProjectInfo and a SportInfo with a showrank string.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class MedalsDataBean : HttpResult() {
    var datas: Data? = null

    class Data {
        var gold: List<MedalsData>? = null
        var silver: List<MedalsData>? = null
        var bronze: List<MedalsData>? = null
    }

    class MedalsData {
        var projectinfo: ProjectInfo? = null
        var showrank: String? = null
        var sportinfo: SportInfo? = null
    }

    class ProjectInfo {
        /**
         * Non-nullable, so an id that was never set reads as 0, not null.
         */
        var eventId: Int = 0
        var eventCode: String? = null
        var eventName: String? = null
        var groupName: String? = null
    }

    class SportInfo {
        var endDate: String? = null
        var gradeDes: String? = null
        var sportCode: String? = null
        var sportGrade: String? = null
        var sportName: String? = null
        var startDate: String? = null
    }
}
