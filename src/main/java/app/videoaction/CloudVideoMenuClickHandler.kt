/*
 * Maps a tapped position from 0 to 5 onto one CloudSubAlbumVideoActions call each. The label is
 * unused, and any other position does nothing.
 */
package app.videoaction

class CloudVideoMenuClickHandler(private val actions: CloudSubAlbumVideoActions) :
    Function2<Int, String, kotlin.Unit> {
    override fun invoke(position: Int, label: String) {
        when (position) {
            0 -> actions.shareVideo()
            1 -> actions.playVideo(actions.context, actions.videoData)
            2 -> actions.showDeleteDialog()
            3 -> actions.showMoveDialog()
            4 -> actions.editVideoInfo()
            5 -> actions.showShareSettings()
        }
    }
}
