/*
 * Immutable pair of a keyword and an itype string, both required.
 */
package com.elvelix.android.bean

class ShareAlbumParams(val keyword: String,
                       val itype: String)
