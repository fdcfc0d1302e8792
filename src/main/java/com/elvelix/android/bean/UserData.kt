/*
 * Plain holder of user profile values where every field starts null, and follow counts sit in a
 * nested FollowData object.
 */
package com.elvelix.android.bean

class UserData {
    var userid: String? = null
    var tel: String? = null
    var nickname: String? = null//昵称
    var token: String? = null
    var lastdate: String? = null
    var birthday: String? = null
    var photo: String? = null
    var sex: String? = null
    var city: String? = null
    var cityname: String? = null
    var vip: String? = null
    var vip_stopdate: String? = null
    var state: String? = null
    /**
     * Stays null until assigned, so reading any follow count needs a null check at both levels.
     */
    var followdata: FollowData? = null

    class FollowData{
        var followcnt:String?=null
        var followcnt1:String?=null
        var followcnt2:String?=null
        var followcnt3:String?=null
    }
}
