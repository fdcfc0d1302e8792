/*
 * Function object that hands each VideoDownloadInfo it is invoked with to the activity's
 * downloadVideo.
 */
package com.elvelix.android.ali_video.ui

import app.video2.VideoDownloadInfo

class CloudSubAlbumResultHandler(private val activity: CloudSubAlbumActivity): (VideoDownloadInfo) -> Unit {

    override fun invoke(t: VideoDownloadInfo) {
        activity.downloadVideo(t)
    }

}
