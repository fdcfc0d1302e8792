/*
 * Restarts reply comment loading from the first page each time it is invoked.
 */
package com.elvelix.android.ui.comments

internal class ReplyCommentsRefresher(private val activity: ReplyCommentsActivity) :
    () -> Unit {
    override fun invoke() {
        activity.page = 1
        activity.loadComments()
    }
}
