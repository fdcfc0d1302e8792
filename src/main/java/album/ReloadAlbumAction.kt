/*
 * Callback that reloads the fragment's video list through loadVideos(true).
 */
package album

internal class ReloadAlbumAction(private val fragment: CloudVideoFragment) : () -> Unit {
    override fun invoke() {
        fragment.loadVideos(true)
    }
}
