/*
 * Carries an order's tradeno and an integer price as read-only, non-null values.
 */
package com.elvelix.android.bean

class PayVipOrderParam(val tradeno: String, val price: Int)
