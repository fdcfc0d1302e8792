/*
 * Read-only holder for a message type plus page and page length.
 */
package com.elvelix.android.bean

class MessageParam(val msgtype: String, val page: Int, val pagelen: Int)
