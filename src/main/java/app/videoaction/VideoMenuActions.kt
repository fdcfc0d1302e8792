/*
 * Shows a list dialog of six labelled video actions and hands the tapped position to
 * VideoMenuClickHandler, which runs the inherited action at that index.
 */
package app.videoaction

import android.content.Context
import app.ui.common.DialogUtils
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.VideoListBean

class VideoMenuActions(context: Context, videoData: VideoListBean.VideoData) :
    VideoActionHandler(context, videoData) {
    fun showVideoMenu() {
        val menuItems = ArrayList<String>()
        menuItems.add(DreamApp.getStr(R.string.share1))
        menuItems.add(DreamApp.getStr(R.string.download))
        menuItems.add(DreamApp.getStr(R.string.move))
        menuItems.add(DreamApp.getStr(R.string.share_video))
        menuItems.add(DreamApp.getStr(R.string.edit))
        menuItems.add(DreamApp.getStr(R.string.del))
        // Positions follow the order of the adds above, so reordering the list changes which
        // action each label runs.
        DialogUtils.showListDialog(context, menuItems, VideoMenuClickHandler(this))
    }
}
