/*
 * Extends HttpResult with a nullable list of product entries in which every field is a nullable
 * string or string list.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class TrainProductBean:HttpResult(){
    var datas:List<Data>?=null
    class Data{
        var productid:String?=null
        var address:String?=null
        var cityCode:String?=null
        var regno:String?=null
        var provinceCode:String?=null
        var product_type:String?=null
        var has_vipprice:String?=null
        var vip_price:String?=null
        var product_price:String?=null
        var product_time:String?=null
        var product_photo:String?=null
        var merchname:String?=null
        var age_start:String?=null
        /**
         * species and product_tag are the only list fields; prices, ages and times are stored as
         * strings, so numeric use needs parsing and null checks first.
         */
        var species:List<String>?=null
        var product_classtime:String?=null
        var product_name:String?=null
        var product_attr:String?=null
        var age_end:String?=null
        var product_grade:String?=null
        var regcode:String?=null
        var product_tag:List<String>?=null
        var phone:String?=null
    }
}
