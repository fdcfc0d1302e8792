/*
 * Request body identifying an album by its cateid.
 */
package com.elvelix.android.bean

class AlbumIdParam (
    val cateid: String
)
