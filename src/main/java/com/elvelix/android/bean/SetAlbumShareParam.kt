/*
 * Immutable pair of an album category id and a status string.
 */
package com.elvelix.android.bean

class SetAlbumShareParam(val categoryid: String,
                         val status: String)
