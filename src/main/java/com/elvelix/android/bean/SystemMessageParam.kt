package com.elvelix.android.bean

/**
 * 获取系统消息列表
 */
class SystemMessageParam constructor(
    /**
     * 消息类型
     */
    val msgtype:String,
    /**
     * 页码
     */
    val page:Int,
    /**
     * 每页数量
     */
    val pagelen:Int,
)
