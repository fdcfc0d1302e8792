package com.elvelix.android.bean

//段子发布请求数据类
class FencingPublishParam (
    val blogtype: String,//段子类型
    val title: String, //段子标题
    val content: String,//段子内容
    val piclist: List<PublishImageParam>,//图片地址列表
    val videoid: String,//视频ID
    val taglist: List<String>//标签列表，不可重复
)
