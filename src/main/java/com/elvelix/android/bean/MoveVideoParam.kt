/*
 * Read-only pair of a video id and a category id, both strings.
 */
package com.elvelix.android.bean

class MoveVideoParam(val videoid: String, val cateid: String)
