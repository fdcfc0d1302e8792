/*
 * Extends HttpResult with a nested tree of round results. Data lists RoundData entries, and each
 * RoundData lists PKData pairings. Each PKData links two PlayerData records, with their points and
 * the winner kept as nullable strings.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class RaceRoundListBean : HttpResult()
{
    var datas : Data? = null

    class Data
    {
        var dataarray : List<RoundData>? = null
        var sportcode : String? = null
        // Starts at 0 until assigned, and nothing here ties it to the size of dataarray.
        var totalround = 0
        var type : String? = null
    }

    class RoundData
    {
        var dataarray : List<PKData>? = null
        var name : String? = null
    }

    class PKData
    {
        var player1 : PlayerData? = null
        var player2 : PlayerData? = null
        var point1 : String? = null
        var point2 : String? = null
        var winner : String? = null
    }

    class PlayerData
    {
        var delegationcode : String? = null
        var delegationname : String? = null
        var name : String? = null
        var rank : String? = null
        var regcode : String? = null
        var sex : String? = null
    }

}
