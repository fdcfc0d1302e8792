/*
 * Attachment click handler for OrderDetailActivity. It ignores the position and opens an image
 * preview at the tapped attachment's url over the activity's refundImages, using the attachment
 * file type and url mappers.
 */
package com.elvelix.android.ui.mine.order

import app.ui.AppUtils
import com.elvelix.android.bean.Attachment

class ShowAttachmentAction(val activity: OrderDetailActivity) :
    (Int, Attachment) -> Unit {
    override fun invoke(p1: Int, data: Attachment) {
        AppUtils.openImagePreview(
            activity, data.url, activity.refundImages,
            AttachmentFileTypeMapper,
            AttachmentUrlMapper
        )
    }
}
