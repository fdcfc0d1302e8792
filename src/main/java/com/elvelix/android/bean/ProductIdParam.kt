/*
 * Wraps one immutable product id string fixed at construction.
 */
package com.elvelix.android.bean

class ProductIdParam(
        val productid: String
)
