/*
 * Zero-argument callback that sets the activity's pageNo to 1, then calls loadComments.
 */
package com.elvelix.android.ui.comments

import kotlin.jvm.internal.Lambda

class ContestFirstPageReloader(
    private val activity: ContestCommentsActivity,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        activity.pageNo = 1
        activity.loadComments()
    }
}
