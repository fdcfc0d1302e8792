package album

internal class ReloadAlbumAction(private val fragment: CloudFragment) : () -> Unit {
    override fun invoke() {
        fragment.loadVideos(true)
    }
}
