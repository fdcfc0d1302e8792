package com.elvelix.android.bean

/**
 * 更新会员资料
 */
class UpdateChildParam2 constructor(
    /**
     * 资料类型
     */
    val datatype:String,
    /**
     * 注册号
     */
    val regcode:String,
    /**
     * 儿童头像
     */
    val photo:String,
    /**
     * 儿童身高
     */
    val height:String,
    /**
     * 儿童体重
     */
    val weight:String
)
