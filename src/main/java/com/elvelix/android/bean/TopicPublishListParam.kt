package com.elvelix.android.bean

/**
 * 用于获取话题下的分享列表 请求的参数
 */
class TopicPublishListParam constructor(
    /**
     * 话题名称
     */
    val topicname:String,
    /**
     * 页码参数
     */
    val page:Int,
    /**
     * 每页返回的长度
     */
    val pagelen:Int,

)
