/*
 * Holds one immutable video id string as a parameter object.
 */
package com.elvelix.android.bean

class VideoIdParam constructor(
    val videoid:String
)
