/*
 * Opens the image viewer for a tapped chat record, showing only the first attachment URL and doing
 * nothing when attachments are missing or that URL is blank.
 */
package com.elvelix.android.ui.find_coach

import com.elvelix.android.bean.ChatRecordBean
import com.elvelix.android.ui.common.ImagesActivity

class ChatRecordImageAction(private val activity: CoachMsgActivity):Function2<Int,ChatRecordBean.Data,Unit> {
    override fun invoke(position: Int, item: ChatRecordBean.Data) {
        val attachmentBeans = item.attachment?: return
        val url = attachmentBeans.firstOrNull()?.url
        if (url.isNullOrBlank()) {
            return
        }

        ImagesActivity.ImageViewerLauncher.start(activity,arrayListOf(url),0);
    }

}
