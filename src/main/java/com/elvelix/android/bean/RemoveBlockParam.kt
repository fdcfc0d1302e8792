/*
 * Wraps one immutable touserid string fixed at construction.
 */
package com.elvelix.android.bean

class RemoveBlockParam(
        val touserid : String
)
