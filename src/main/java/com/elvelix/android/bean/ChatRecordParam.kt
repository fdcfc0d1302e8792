/*
 * Request body naming a chat room, a page number and a page length.
 */
package com.elvelix.android.bean

class ChatRecordParam(
        val roomid: String,
        val page: Int,
        val pagelen: Int
)
