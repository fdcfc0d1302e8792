/*
 * Response listing selectable event options; each of the three lists may be null and holds display
 * strings.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class EventOptionsBean : HttpResult() {

    var datas: Data? = null

    class Data {

        var sexlst: List<String>? = null        //参与对象：成人，青少年等

        var grouplst: List<String>? = null      //组别：个人组，团体组等

        var species: List<String>? = null       //剑种：重剑，花剑，击剑
    }
}
