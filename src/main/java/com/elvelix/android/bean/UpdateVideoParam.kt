package com.elvelix.android.bean

/**
 * 修改视频相关资料
 */
class UpdateVideoParam constructor(
    val videoid:String,
    /**
     * 新的视频Title
     */
    val newtitle:String,
    /**
     * 新的视频描述
     */
    val newremark:String
)
