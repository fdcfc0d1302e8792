package com.elvelix.android.bean

//获取验证码数据类
class GetAuthCodeParam (
    val phone: String,//手机号
    val cc: String //国家区号
)
