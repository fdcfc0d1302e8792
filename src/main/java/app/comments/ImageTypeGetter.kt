package app.comments

import com.elvelix.android.bean.Attachment

/**
 * Function object returning an attachment's filetype, handed to image preview.
 */
object ImageTypeGetter : (Attachment) -> Any? {
    override fun invoke(attachment: Attachment): Any? {
        return attachment.filetype
    }

}
