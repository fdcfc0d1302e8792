/*
 * Request body carrying the integer price for an H5 pay order.
 */
package com.elvelix.android.bean

class AddH5PayOrderParam (
    val price: Int
)
