/*
 * Request body naming a single comment by its commentid.
 */
package com.elvelix.android.bean

class CommentIdParam(val commentid: String)
