/*
 * Extends HttpResult with a list of chat messages. Each message links its sender and receiver ids
 * to nested UserData objects, may carry a list of Attachment entries, and may embed an AthleteInfo
 * profile whose fields match AuthAthleteBean.Data. Every field is nullable and starts null.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class ChatRecordBean : HttpResult() {

    var datas: List<Data>? = null

    class Data {
        var _id: String? = null
        var athelteinfo: AthleteInfo? = null
        var attachment: List<Attachment>? = null
        var content: String? = null
        var datetime: String? = null
        var fromuserid: String? = null
        var fromuserinfo: UserData? = null
        /**
         * Message type and read flag are strings, and nothing here checks their values.
         */
        var msgtype: String? = null
        var read: String? = null
        var roomid: String? = null
        var touserid: String? = null
        var touserinfo: UserData? = null
    }

    /**
     * Holds the same fields as AuthAthleteBean.Data, but it is a separate class.
     */
    class AthleteInfo {

        var age: String? = null //年龄
        var birthday: String? = null //出生日期
        var name: String? = null //注册名称
        var photoUrl: String? = null //头像地址
        var registerCode: String? = null //选手证号
        var sex: String? = null //性别
        var species: String? = null //项目种类
    }

    class UserData {
        var nickname: String? = null
        var photo: String? = null
        var userid: String? = null
    }
}
