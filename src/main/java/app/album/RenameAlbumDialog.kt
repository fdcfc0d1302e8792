/*
 * Builds the rename input dialog for one album and pre-fills it with the album's current name.
 */
package app.album

import app.dialog.InputNameDialog
import app.switchanim.WaitDialogHelper
import app.ui.actions.ActionClickListener2
import com.elvelix.android.R
import com.elvelix.android.ali_video.ui.video_home.AlbumManagerActivity

/**相册重命名*/
class RenameAlbumDialog(activity: AlbumManagerActivity, albumId: String, albumName: String) {

    @JvmField val nameField = InputNameDialog(activity)
    @JvmField val waitDialog = WaitDialogHelper(activity)


    companion object{
        private const val ID_COMPLETE = 1
    }

    /**
     * RenameAlbumCallback calls this with the new name after a successful rename request.
     */
    @JvmField var onRename: Function1<String, Unit>? = null

    init {

        //初始化dialog的标题文字以及按钮的文字
        nameField.titleView.setText(R.string.album_name)
        nameField.rightButton.let {
            it.setText(R.string.complete)
            // The album id travels with the click through ActionClickListener2, together with
            // ID_COMPLETE, so this class does not store the id.
            it.setOnClickListener(ActionClickListener2(this, ID_COMPLETE, albumId))
        }
        nameField.inputView.setText(albumName)

    }

}
