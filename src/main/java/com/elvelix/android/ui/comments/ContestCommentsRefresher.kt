/*
 * Restarts contest comment loading from the first page each time it is invoked.
 */
package com.elvelix.android.ui.comments

internal class ContestCommentsRefresher(private val activity: ContestCommentsActivity) :
    () -> Unit {
    override fun invoke() {
        activity.page = 1
        activity.loadComments()
    }
}
