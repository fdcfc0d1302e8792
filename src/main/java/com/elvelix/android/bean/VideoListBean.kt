/*
 * Response model for a list call whose datas holds two optional lists: cloud video entries and
 * album categories. Each VideoData may carry tags and a nested VideoInfo with size, duration and
 * cover URL. Each AlbumData may list its share members. Every string and list here is nullable and
 * numeric fields start at zero, so readers must handle nulls at each level.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class VideoListBean : HttpResult() {
    var datas: Data? = null

    class Data {
        /// 云视频
        var videolist: List<VideoData>? = null
        /// 相册
        var catelist: List<AlbumData>? = null
    }

    class VideoData {
        var videoid: String? = null
        /// 分类id
        var categoryid: String? = null
        /// 标题
        var title: String? = null
        var remark: String? = null
        /// 评论数
        var comentcnt: Int = 0
        var videotime: String? = null
        var createdate: String? = null
        /// 标签
        var tags: List<TagData>? = null
        /// 视频内容
        var videoinfo: VideoInfo? = null
        var is_owner: String? = null
        /// 是否已分享
        var sharestatus: String? = null
        var status: String? = null
        var userid: String? = null
    }

    class AlbumData {
        /// 分类id
        var categoryid: String? = null
        /// 分类名 catename
        var catename: String? = null
        /// 备注
        var remark: String? = null
        var is_shared: String? = null
        var is_owner: String? = null
        /// 数量
        var videocount: String? = null
        var members: List<AlbumShareMember>? = null
    }

    class VideoInfo {
        /// 视频大小
        var size: Long = 0
        /// 视频时长
        var duration: Float = 0f
        /// 视频缩略图
        var coverurl: String? = null
    }
}
