package com.elvelix.android.bean

/**
 * 更新会员资料
 */
class UpdateChildParam1 constructor(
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
     * 儿童姓名
     */
    val name:String,
    /**
     * 用户所在国籍
     */
    val country:String,
    /**
     * 儿童性别
     */
    val sex:String,
    /**
     * 出生日期
     */
    val birthday:String,
    /**
     * 儿童身高
     */
    val height:String,
    /**
     * 儿童体重
     */
    val weight:String,
    /**
     * 剑种列表
     */
    val species:String,
    /**
     * 持剑习惯
     */
    val hand:String,
    /**
     * 所属地区code
     */
    val delegationcode:String

)
