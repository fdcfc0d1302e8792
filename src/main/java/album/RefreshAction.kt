/*
 * Invoked as a no-argument function, it turns on the fragment's refreshLayout indicator before
 * calling loadVideos(true).
 */
package album

/** 显示刷新状态并重新加载. */
class RefreshAction(private val fragment: CloudVideoFragment) : () -> Unit {
    override fun invoke() {
        fragment.apply {
            refreshLayout.isRefreshing = true
            loadVideos(true)
        }
    }

}
