/*
 * Bundles an image id with an integer width and height, all immutable.
 */
package com.elvelix.android.bean

class PublishImageParam(
        val Imageid: String,
        val Width: Int,
        val Height: Int
)
