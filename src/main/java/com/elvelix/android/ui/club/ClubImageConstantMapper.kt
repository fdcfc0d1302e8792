/*
 * Maps any club image entry to the constant string "1", ignoring its fields.
 */
package com.elvelix.android.ui.club

import com.elvelix.android.bean.MyClubBean

val ClubImageConstantMapperFunc = { _: MyClubBean.ImageData -> "1" }
