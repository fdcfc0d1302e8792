package com.elvelix.android.bean

/*更新用户资料*/
class UpdateUserDataParam constructor(
    /**
     * 头像URL
     */
    val photo:String,
    /**
     * 用户昵称
     */
    val nickname:String,
    /**
     * 出生日期
     */
    val birthday:String,
    /**
     * 用户性别
     */
    val sex:String,
    /**
     * 所在城市 code
     */
    val city:String,

)
