package com.elvelix.android.bean

/**
 * 发消息给教练的参数
 */
class SendCoachMsgParam(val touserid: String,
                        val content: String,
                        val attachment: MutableList<Attachment>)
