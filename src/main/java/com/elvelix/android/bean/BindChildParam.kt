/*
 * Request body for binding a child, with name, relation type, child id and picture.
 */
package com.elvelix.android.bean

class BindChildParam(
    val name: String,
    val relationtype: String,
    val childid: String,
    val pic: String
)
