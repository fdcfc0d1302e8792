/*
 * A mutable product record whose fields all start null and are filled after construction.
 */
package com.elvelix.android.bean

class ProductInfo
{
    var has_vipprice : String? = null
    var product_name : String? = null
    var product_photo : String? = null
    var product_price : String? = null
    var productid : String? = null
    var vip_price : String? = null
}
