/*
 * Response body for one delegation's detail: a single Data object combines profile fields, a medal
 * tally, coach and referee teams reused from CoachData and RefereeData, and venue photos as
 * ClubPic name and url pairs.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class DelegationDataBean : HttpResult() {

    var datas: Data? = null

    class Data {

        var regionCode: String? = null          //区ID

        var auditStatusCode: String? = null     //状态

        var delegationName: String? = null      //名称

        /**
         * The flag is a string, so compare it against "0" or "1" rather than treating it as a
         * boolean.
         */
        var followed: String? = null            //是否关注：0-未关注，1已关注

        var authstatus: String? = null          //认证标识

        var createTime: String? = null          //成立时间

        var area: String? = null                //占地面积

        /**
         * Weapon types arrive as plain strings; both a null and an empty list need handling.
         */
        var weapons: List<String>? = null       //剑种

        var medaldata: MedalData? = null        //奖牌

        var coach: List<CoachData>? = null      //教练团队

        var referee: List<RefereeData>? = null  //裁判团队

        var venueImglst: List<ClubPic>? = null   //场馆照片

        var registerCode: String? = null        //注册码

        var logoUrl: String? = null             //世界头像

        var shortName: String? = null           //简称

        var regType: String? = null

        var cityCode: String? = null

        var cityname: String? = null

        var regionname: String? = null

        var contactFixedphone: String? = null

        var contactMobile: String? = null

        var postaddress: String? = null

        var pisteNum: String? = null

        var chiefFax: String? = null

        var chiefEmail: String? = null
    }

    class ClubPic {
        var name: String? = null
        var url: String? = null
    }

    /**
     * Medal counts arrive as strings; parse them before summing or comparing.
     */
    class MedalData {

        var goldcnt: String? = null
        var silvercnt: String? = null
        var bronzecnt: String? = null
    }
}
