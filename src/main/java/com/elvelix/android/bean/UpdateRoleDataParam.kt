package com.elvelix.android.bean

/*更新角色资料*/
class UpdateRoleDataParam constructor(
    /**
     * 注册号
     */
    val regcode:String,
    /**
     * 头像URL
     */
    val photourl:String
)
