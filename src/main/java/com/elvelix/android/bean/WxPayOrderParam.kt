/*
 * Immutable request parameters: a tradeno string and an integer price.
 */
package com.elvelix.android.bean

class WxPayOrderParam(val tradeno: String, val price: Int) {
}
