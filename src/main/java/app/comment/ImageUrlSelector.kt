/*
 * Returns the attachment's url, possibly null, for the image preview.
 */
package app.comment

import com.elvelix.android.bean.Attachment

object ImageUrlSelector : Function1<Attachment, String?> {

    override fun invoke(attachment: Attachment): String? {
        return attachment.url
    }

}
