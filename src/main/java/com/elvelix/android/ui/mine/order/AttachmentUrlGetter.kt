/*
 * Singleton function object that returns an Attachment's url field unchanged, typed as Any?.
 */
package com.elvelix.android.ui.mine.order

import com.elvelix.android.bean.Attachment

// 定义附件的url获取函数
object AttachmentUrlGetter : Function1<Attachment, Any?> {

    override fun invoke(attachment: Attachment): Any? {
        return attachment.url
    }
}
