package com.elvelix.android.bean

/**
 * 分享视频参数
 */
class ShareVideoParam(val videoid: String,
                      val optype: String,
                      val cateid: String)
