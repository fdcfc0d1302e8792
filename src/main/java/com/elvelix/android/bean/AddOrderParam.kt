/*
 * Request body ordering a product by id, with quantity and remark.
 */
package com.elvelix.android.bean

class AddOrderParam (
    val productid: String,
    val num: Int,
    val remark: String
)
