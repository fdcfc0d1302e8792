/*
 * Function object returning an attachment's url, handed to image preview.
 */
package app.comments

import com.elvelix.android.bean.Attachment

object FileUrlGetter : (Attachment) -> Any? {
    override fun invoke(attachment: Attachment): Any? {
        return attachment.url
    }

}
