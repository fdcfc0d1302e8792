/*
 * Request body for posting a comment with attachments under an eventcode.
 */
package com.elvelix.android.bean

class AddCommentParam (
    val eventcode: String,
    val content: String,
    val attachment: List<Attachment>
)
