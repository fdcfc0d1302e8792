/*
 * Request body carrying the integer price for a VIP order.
 */
package com.elvelix.android.bean

class AddVipOrderParam (
    val price: Int
)
