package album

internal class ReloadCloudAction(private val fragment: CloudFragment) : () -> Unit {
    override fun invoke() {
        fragment.loadVideos(true)
    }
}
