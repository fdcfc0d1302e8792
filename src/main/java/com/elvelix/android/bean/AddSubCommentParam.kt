/*
 * Request body for a reply under a comment, addressed to a user, with attachments.
 */
package com.elvelix.android.bean

class AddSubCommentParam (
    val commentid: String,
    val content: String,
    val touserid: String,
    val attachment: List<Attachment>
)
