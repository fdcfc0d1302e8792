/*
 * Holds one order record as plain mutable properties, with nested holder classes for the event,
 * refund and team member parts. Every property starts as null, or 0 for num, so each value needs a
 * null check before use. Prices, flags and statuses are kept as strings, not numbers.
 */
package com.elvelix.android.bean

class OrderData {
    var eventinfo: EventInfo? = null
    var delegationcode: String? = null
    var delegationname: String? = null
    var remark: String? = null
    var phone: String? = null
    var payprice: String? = null
    var group: String? = null
    var lhgroup: String? = null
    var datetime: String? = null
    /**
     * Unlike the other scalar properties, num is a non-null Int that reads 0 until it is assigned.
     */
    var num: Int = 0
    var tradeno: String? = null
    var productinfo: ProductInfo? = null
    var paytype: String? = null
    var paytime: String? = null
    var userid: String? = null
    var productid: String? = null
    var tradetype: String? = null
    var canrefund: String? = null
    var refundinfo: RefundInfo? = null
    var status: String? = null

    //参赛队员信息
    var species: String? = null
    /**
     * The member list may be null as well as empty, so both cases need handling.
     */
    var members: List<MemberInfo>? = null
    var valid_status: String? = null
    var validcode: String? = null
    var sex: String? = null
    var sportcode: String? = null
    var teamname: String? = null

    class EventInfo {
        var regno: String? = null
        var sportcode: String? = null
        var sportname: String? = null
        var sporttype: String? = null
        var price: String? = null
        var groupprice: String? = null
        var lhgroupprice: String? = null
        var vip_price: String? = null
        var vip_groupprice: String? = null
        var vip_lhgroupprice: String? = null
        /**
         * These has_ flags are strings, so checks against them are string comparisons, not boolean
         * tests.
         */
        var has_lhgroup: String? = null
        var has_vipprice: String? = null
    }

    class RefundInfo {
        var remark: String? = null
        var refund_fee: String? = null
        var datetime: String? = null
        var attachment: List<String>? = null
        var handle_remark: String? = null
        var status: String? = null
    }

    class MemberInfo {
        var registercode: String? = null
        var name: String? = null
        var sex: String? = null
        var age: String? = null
        var photourl: String? = null
        var species: String? = null
    }
}
