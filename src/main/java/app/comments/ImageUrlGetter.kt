package app.comments

import com.elvelix.android.bean.Attachment

/**
 * Function object returning an attachment's url, handed to image preview.
 */
object ImageUrlGetter : (Attachment) -> Any? {
    override fun invoke(attachment: Attachment): Any? {
        return attachment.url
    }

}
