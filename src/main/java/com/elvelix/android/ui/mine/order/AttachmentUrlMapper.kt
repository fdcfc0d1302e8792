/*
 * Function object that returns an attachment's url field unchanged.
 */
package com.elvelix.android.ui.mine.order

import com.elvelix.android.bean.Attachment

object AttachmentUrlMapper : (Attachment) -> Any? {
    override fun invoke(attachment: Attachment): Any? {
        return attachment.url
    }
}
