/*
 * Request body carrying only a child id, which must be non-null.
 */
package com.elvelix.android.bean

class ChildIdParam(
    val childid: String
)
