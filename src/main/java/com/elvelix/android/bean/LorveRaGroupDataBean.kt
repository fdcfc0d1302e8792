/*
 * Extends HttpResult with a nested shape: a list of Data groups, each holding PersonData entries,
 * each of which may carry one GroupResult whose PointArray lists PointData cells placed by row and
 * column.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class LorveRaGroupDataBean : HttpResult() {
    var datas: List<Data>? = null

    class Data {
        var groupname: String? = null
        var showname: String? = null
        var datas: List<PersonData>? = null
    }

    class PersonData {
        var index: String? = null
        var regcode: String? = null
        var name: String? = null
        var sex: String? = null
        var delegationcode: String? = null
        var delegationname: String? = null
        var groupname: String? = null
        var rank: String? = null
        var groupresult: GroupResult? = null
    }

    class GroupResult {
        var Diff: String? = null
        var MatchCount: String? = null
        var PointArray: List<PointData>? = null
        var TG: String? = null
        var TR: String? = null
        var WinCount: String? = null
    }

    class PointData {
        /**
         * Row and column default to 0, so a cell whose position was never set reads as 0,0.
         */
        var col: Int = 0
        var row: Int = 0
        var value: String? = null
    }
}
