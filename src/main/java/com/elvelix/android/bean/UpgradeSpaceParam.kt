package com.elvelix.android.bean

/**
 * 升级空间请求的参数
 */
class UpgradeSpaceParam constructor(
    /**
     * 空间类型
     */
    val krtype:String,
    /**
     * 金额
     */
    val price:Int
)
