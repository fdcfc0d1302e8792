/*
 * Request body naming an album category and the member user to add.
 */
package com.elvelix.android.bean

class AddAlbumMemberParam (
    val categoryid: String,
    val memuserid: String
)
