/*
 * Extends HttpResult with a nullable Data payload that pairs a roomid with one UserData record
 * holding a nickname, photo and userid.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class RoomDataBean : HttpResult()
{
    var datas : Data? = null

    class Data
    {
        var roomid : String? = null
        var userdata : UserData? = null
    }

    class UserData
    {
        var nickname : String? = null
        var photo : String? = null
        var userid : String? = null
    }

}
