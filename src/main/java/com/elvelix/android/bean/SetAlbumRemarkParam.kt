/*
 * Immutable pair naming an album category and the remark text for it.
 */
package com.elvelix.android.bean

class SetAlbumRemarkParam(val categoryid: String,
                          val remark: String)
