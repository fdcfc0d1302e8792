/*
 * Selects the url property of a club image entry, returned unchanged.
 */
package com.elvelix.android.ui.club

import com.elvelix.android.bean.MyClubBean

val ClubImageUrlSelectorFunc = { data: MyClubBean.ImageData -> data.url }
