/*
 * A no-argument action that reloads the given album dialog's list by calling loadAlbums.
 */
package app.dialog

class AlbumRefreshAction(private val albumDialog: AlbumListDialog) : () -> Unit {
    override fun invoke() {
        albumDialog.loadAlbums()
    }
}
