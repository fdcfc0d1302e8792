/*
 * Wraps one immutable record id string fixed at construction.
 */
package com.elvelix.android.bean

class RecordIdParam(
        val recordid: String
)
