/*
 * Zero-argument function object that calls loadVideos(true) on the held CloudSubAlbumActivity.
 */
package com.elvelix.android.ali_video.ui

class CloudSubAlbumRefreshAction(private val activity: CloudSubAlbumActivity) : () -> Unit {
    override fun invoke () {
        activity.loadVideos(true)
    }
}
