/*
 * Zero-argument callback that sets the activity's pageNum to 1, then calls loadReplies.
 */
package com.elvelix.android.ui.comments

import kotlin.jvm.internal.Lambda

class ReplyFirstPageReloader(
    private val activity: ReplyCommentsActivity,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        activity.pageNum = 1
        activity.loadReplies()
    }
}
