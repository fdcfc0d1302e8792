/*
 * Turns the position tapped in VideoMenuActions.showVideoMenu into one inherited action call.
 * Positions outside 0 to 5 do nothing, and the label is not read.
 */
package app.videoaction

class VideoMenuClickHandler(private val menu: VideoMenuActions) :
    Function2<Int, String, kotlin.Unit> {
    override fun invoke(position: Int, s: String) {
        when (position) {
            0 -> menu.shareVideo()
            1 -> menu.playVideo(menu.context, menu.videoData)
            2 -> menu.showDeleteDialog()
            3 -> menu.showMoveDialog()
            4 -> menu.editVideoInfo()
            5 -> menu.showShareSettings()
        }
    }
}
