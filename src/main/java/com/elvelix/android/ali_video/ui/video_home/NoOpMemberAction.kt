/*
 * Supplies a member action that ignores every position and member it is given.
 */
package com.elvelix.android.ali_video.ui.video_home

import com.elvelix.android.bean.AlbumShareMember

/**
 * Member action that does nothing.
 */
object NoOpMemberAction : (Int, AlbumShareMember) -> Unit {
    override fun invoke(position: Int, data: AlbumShareMember) {
    }
}
