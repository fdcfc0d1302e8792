/*
 * Image viewer input: a list of URLs plus the starting index.
 */
package com.elvelix.android.bean

/**
 * 图片查看器数据
 */
class WatchImageBean {
    /// 起始位置
    var index: Int = 0

    var urls: List<String>? = null
}
