/*
 * Maps a club image entry to its url property, returned unchanged.
 */
package com.elvelix.android.ui.club

import com.elvelix.android.bean.MyClubBean

val ClubImageUrlMapperFunc = { data: MyClubBean.ImageData -> data.url }
