/*
 * Starts the refresh spinner, then requests user data whose callback stops it.
 */
package app.callback3

class RefreshTask(private val owner: PersonalFragment) : () -> Unit {
    override fun invoke() {
        var loading = true
        owner.refreshLayout.isRefreshing = loading
        owner.loadUserData()
    }
}
