/*
 * Carries a single target user id as an immutable parameter value.
 */
package com.elvelix.android.bean

class ToUserIdParam constructor(
    /**
     * 目标用户id
     */
    val touserid:String,
)
