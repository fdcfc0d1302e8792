package com.elvelix.android.bean

/**
 * 用于编辑俱乐部信息
 */
class UpdateClubInfoParam constructor(
    /**
     * 注册号
     */
    val regcode:String,
    /**
     * 俱乐部名称
     */
    val name:String,
    /**
     * 俱乐部logo
     */
    val logourl:String,
    /**
     * 地址
     */
    val address:String,
    /**
     * 剑道数量
     */
    val pistenum:Int,
    /**
     * 面积
     */
    val area:Int,
    /**
     * 城市code
     */
    val citycode:String,
    /**
     * 区code
     */
    val regioncode:String,
    /**
     * 场地图片列表
     */
    val venueimglst:List<MyClubBean.ImageData>

)
