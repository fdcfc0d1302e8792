/*
 * Holds a list of blog entries on top of HttpResult. Each Data entry nests author details in
 * UserInfo, an optional video in VideoInfo and pictures as a list of ImageInfo. Every field is
 * mutable and starts as null or zero, so readers must check for absence before use.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class FencingBlogBean:HttpResult() {
    var datas: List<Data>? = null

    class Data {
        var blogid: String? = null
        var blogtype: String? = null
        var collectcnt: String? = null
        var content: String? = null
        var datetime: String? = null
        /**
         * hotcnt is the only count kept as an Int; collectcnt, reviewcnt and viewcnt are Strings
         * and must be parsed before any arithmetic.
         */
        var hotcnt: Int = 0
        var hotness: String? = null
        var imglst: List<ImageInfo>? = null
        var pubish: String? = null
        var reviewcnt: String? = null
        var taglst: List<String>? = null
        var timestamp: String? = null
        var title: String? = null
        var userid: String? = null
        var userinfo: UserInfo? = null
        var videoid: String? = null
        var videoinfo: VideoInfo? = null
        var viewcnt: String? = null
    }

    class UserInfo {
        var nickname: String? = null
        var photo: String? = null
        var userid: String? = null
    }

    class VideoInfo {
        var CoverURL: String? = null
        var Height: Int= 0
        var PlayURL: String? = null
        var Width: Int = 0
    }

    class ImageInfo {
        var Height: Int = 0
        var URL: String? = null
        var Width: Int = 0
    }
}
