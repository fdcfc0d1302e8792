/*
 * When invoked, resets contest comments to page 1 and loads them again.
 */
package com.elvelix.android.ui.comments

internal class ContestCommentsRetrier(private val activity: ContestCommentsActivity) :
    () -> Unit {
    override fun invoke() {
        activity.page = 1
        activity.loadComments()
    }
}
