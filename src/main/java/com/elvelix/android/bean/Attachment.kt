/*
 * Immutable holder of a file type, URL and file name, each nullable.
 */
package com.elvelix.android.bean

class Attachment(
        val filetype: String?,
        val url: String?,
        val filename: String?
)
