/*
 * Reloads the fragment's videos; the video menu uses it as its change callback.
 */
package album

internal class ReloadCloudAction(private val fragment: CloudVideoFragment) : () -> Unit {
    override fun invoke() {
        fragment.loadVideos(true)
    }
}
