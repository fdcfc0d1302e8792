package com.elvelix.android.bean

//GetUserBaseDataParam
class GetUserBaseDataParam(val registercode: String, //  /用户ID 登录时获取
                           val usertype: String // /用户类型：1队员，2教练，3裁判，4管理员 登录时获取
)
