/*
 * Function object that returns an attachment's filetype field unchanged.
 */
package com.elvelix.android.ui.mine.order

import com.elvelix.android.bean.Attachment

object AttachmentFileTypeMapper : (Attachment) -> Any? {
    override fun invoke(attachment: Attachment): Any? {
        return attachment.filetype
    }
}
