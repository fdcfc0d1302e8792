/*
 * Member of a shared album, with nullable city, nickname, photo and user id.
 */
package com.elvelix.android.bean

class AlbumShareMember {
    var cityname: String? = null
    var nickname: String? = null
    var photo: String? = null
    var userid: String? = null
}
