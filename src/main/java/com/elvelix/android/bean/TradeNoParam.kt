/*
 * Wraps one trade number string as an immutable parameter object.
 */
package com.elvelix.android.bean

class TradeNoParam constructor(
    /**
     * 交易编号
     */
    val tradeno:String,


)
