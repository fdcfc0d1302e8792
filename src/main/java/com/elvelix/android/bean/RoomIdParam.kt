/*
 * Wraps one immutable roomid string fixed at construction.
 */
package com.elvelix.android.bean

class RoomIdParam(
        val roomid : String
)
