/*
 * When invoked, resets reply comments to page 1 and loads them again.
 */
package com.elvelix.android.ui.comments

internal class ReplyCommentsReloader(private val activity: ReplyCommentsActivity) :
    () -> Unit {
    override fun invoke() {
        activity.page = 1
        activity.loadComments()
    }
}
