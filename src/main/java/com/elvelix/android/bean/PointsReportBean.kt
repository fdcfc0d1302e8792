/*
 * Extends HttpResult with datas, which pairs one RankData summary with a list of ContestPoints.
 * Points are Floats and counts and indexes are Ints, all zero by default.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class PointsReportBean : HttpResult() {
    var datas: Data? = null

    class Data {
        var rankdata: RankData? = null
        var list: List<ContestPoints>? = null
    }

    class RankData {
        var cnt: Int = 0
        var points: Float = 0f
        var index: Int = 0
        var sfindex: Int = 0
    }

    class ContestPoints {
        var _id: String? = null
        var points: Float = 0f
        var cnt: Int = 0
    }
}
