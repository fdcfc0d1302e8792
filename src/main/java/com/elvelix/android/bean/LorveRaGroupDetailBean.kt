/*
 * Extends HttpResult with a list of Data pairings, each holding a left and a right PlayerData,
 * their points and a result string, all nullable.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class LorveRaGroupDetailBean : HttpResult() {
    var datas: List<Data>? = null

    class Data {
        var left_player: PlayerData? = null
        var left_points: String? = null
        var right_player: PlayerData? = null
        var right_points: String? = null
        var sport_result: String? = null
    }

    /**
     * Has the same fields as LorveRaGroupDataBean.PersonData except groupresult.
     */
    class PlayerData {
        var index: String? = null
        var regcode: String? = null
        var name: String? = null
        var sex: String? = null
        var delegationcode: String? = null
        var delegationname: String? = null
        var groupname: String? = null
        var rank: String? = null
    }
}
