/*
 * Request body carrying the name for a new cloud album.
 */
package com.elvelix.android.bean

class AddCloudAlbumParam (
    val catename: String
)
