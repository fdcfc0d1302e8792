/*
 * Opens the image preview at the tapped attachment's URL, passing the activity's refundImages list
 * and both attachment getters.
 */
package com.elvelix.android.ui.mine.order

import com.elvelix.android.bean.Attachment
import app.display.openImagePreview

class AttachmentPreviewHandler(private val activity: OrderDetailActivity) : (Int, Attachment) -> Unit {

    override fun invoke(position: Int, data: Attachment) {
        val attachmentUrl = data.url
        openImagePreview(activity, attachmentUrl, activity.refundImages, AttachmentFileTypeGetter, AttachmentUrlGetter)
    }
}
