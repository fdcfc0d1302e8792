/*
 * Response body for a club's competition results: HttpResult supplies the shared response fields,
 * and datas holds one Data entry per ranked result, each naming its fencer.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class ClubCompetitionBean : HttpResult() {

    var datas: List<Data>? = null

    class Data {
        var sportname: String? = null       //运动会名字
        var groupname: String? = null       //组别
        var weaponcode: String? = null      //击剑种类
        var showrank: String? = null        //名次
        var sex: String? = null             //性别
        var fencer: String? = null          //该成绩的主人
    }
}
