/*
 * Turns on the fragment's refresh spinner, then reloads its first page of messages.
 */
package app.video.notify

class InitialLoadAction(private val fragment: SystemMessageFragment) : () -> Unit {
    override fun invoke() {
        fragment.refreshLayout.isRefreshing = true
        fragment.loadData(true)
    }
}
