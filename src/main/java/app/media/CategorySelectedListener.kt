/*
 * Handles picking a folder in the media selector by its list position. The name argument is
 * ignored.
 */
package app.media

import com.elvelix.android.ui.common.SelectImageOrVideoActivity

class CategorySelectedListener(private val activity: SelectImageOrVideoActivity) : Function2<Int, String, Unit> {
    override fun invoke(pos: Int, name: String) {
        val folder = activity.folders[pos]
        // Picking the current folder again does nothing. Otherwise the list is refiltered and
        // re-sorted. Each selected item's position is reset to 0 before the selection is cleared,
        // so no selection order is left on those items.
        if (activity.selectCategory != folder) {
            activity.selectCategory = folder
            activity.filterByFolder()
            activity.sortMedia()
            val selectedMedia = activity.selectedMedia
            selectedMedia.forEach{
                it.position = 0
            }
            selectedMedia.clear()
            activity.adapter.notifyDataSetChanged()
        }
    }
}
