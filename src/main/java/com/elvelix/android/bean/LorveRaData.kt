/*
 * Mutable holder whose properties all start unset: the text fields and the tag list at null and
 * the one count at zero, so any reader must null-check nearly every field.
 */
package com.elvelix.android.bean

class LorveRaData {
    var schedule_type: String? = null
    var address: String? = null
    var checkstatus: String? = null
    var check_remark: String? = null
    var citycode: String? = null
    var cityname: String? = null
    var contact: String? = null
    var enddate: String? = null
    var group: String? = null
    var hide: String? = null
    /**
     * This is the only non-nullable property, so a value that was never set reads as 0 and cannot
     * be told apart from a real zero.
     */
    var hlevel_count: Int = 0
    var numlimit: String? = null
    var price: String? = null
    var provincecode: String? = null
    var provincename: String? = null
    var regno: String? = null
    var signeddate: String? = null
    var signstdate: String? = null
    var sporttype: String? = null
    var species: String? = null
    var sportname: String? = null
    var sportcode: String? = null
    var sportstatus: String? = null
    var sporttime: String? = null
    var startdate: String? = null
    var merchname: String? = null
    /**
     * Null and an empty list are separate states here, and callers must handle both.
     */
    var event_tag: List<String>? = null
    var vip_price: String? = null
    var has_vipprice: String? = null
    var sextype: String? = null
    var sign_count: String? = null
}
