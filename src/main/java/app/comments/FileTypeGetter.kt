/*
 * Function object returning an attachment's filetype, handed to image preview.
 */
package app.comments

import com.elvelix.android.bean.Attachment

object FileTypeGetter : (Attachment) -> Any? {
    override fun invoke(attachment: Attachment): Any? {
        return attachment.filetype
    }

}
