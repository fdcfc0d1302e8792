/*
 * Pairs an immutable cateid string with a catename string.
 */
package com.elvelix.android.bean

class RenameAlbumParam(
        val cateid: String,
        val catename: String
)
