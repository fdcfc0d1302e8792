/*
 * Posted on EventBus by WXEntryActivity when WeChat answers a request it sent: result 3 when a
 * message went through, otherwise the text of the error WeChat reported (ERR_BAN, ERR_UNSUPPORT,
 * ERR_AUTH_DENIED, a cancel or a signature problem).
 */
package com.elvelix.android.wxapi

class WxRespEvent private constructor(val message: String?, val result: Int) {
    constructor(message: String) : this(message, 0)

    constructor(result: Int) : this(null, result)
}
