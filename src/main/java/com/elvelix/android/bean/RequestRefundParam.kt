/*
 * Bundles a tradeno, a remark and a list of attachment strings.
 */
package com.elvelix.android.bean

class RequestRefundParam(
        val tradeno: String,
        val remark: String,
        val attachment: List<String>
)
