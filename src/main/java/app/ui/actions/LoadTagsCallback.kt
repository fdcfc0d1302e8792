/*
 * Replaces the edit screen's tag list with the tags from a successful play-info response and
 * redraws the tag flow view; a response without data or tags leaves the list empty.
 */
package app.ui.actions

import app.api.BaseCallback
import com.elvelix.android.ali_video.ui.EditVideoInfoActivity
import com.elvelix.android.bean.PlayInfoBean
import com.elvelix.android.http.HttpResult

/**
 * 获取视频标签的回调
 */
class LoadTagsCallback(val activity: EditVideoInfoActivity) : BaseCallback<PlayInfoBean>() {

    override fun onSuccess(result: HttpResult) {
        result as PlayInfoBean
        activity.tags.clear()
        result.datas?.tags?.let { activity.tags.addAll(it) }
        activity.flowView.reloadViews()
    }
}
