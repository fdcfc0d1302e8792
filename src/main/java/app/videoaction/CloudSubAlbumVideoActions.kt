/*
 * Binds the shared video actions to a cloud sub-album screen and one video, with no behaviour of
 * its own.
 */
package app.videoaction

import com.elvelix.android.ali_video.ui.CloudSubAlbumActivity
import com.elvelix.android.bean.VideoListBean

class CloudSubAlbumVideoActions(
    context: CloudSubAlbumActivity,
    videoData: VideoListBean.VideoData
) : VideoActionHandler(context, videoData)
