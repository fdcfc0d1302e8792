/*
 * Extends HttpResult with one nullable Data payload of prices and flags for a registration. The
 * numeric prices default to 0.0 until assigned, while the codes and flags start null.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class RacePayDataBean : HttpResult()
{
    var datas : Data? = null

    class Data
    {
        var groupprice = 0.0
        var has_lhgroup : String? = null
        var has_vipprice : String? = null
        var lhgroupprice = 0.0
        var price = 0.0
        var regno : String? = null
        var sportcode : String? = null
        var sportname : String? = null
        var vip_groupprice = 0.0
        var vip_lhgroupprice = 0.0
        var vip_price = 0.0
    }
}
