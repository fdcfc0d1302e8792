/*
 * Uses the chosen position as the new sort mode, then re-sorts and redraws. The selection is kept
 * and the name is ignored.
 */
package app.media

import com.elvelix.android.ui.common.SelectImageOrVideoActivity

class PreviewPositionListener(private val activity: SelectImageOrVideoActivity): Function2<Int, String, Unit> {
    override fun invoke(pos: Int, name: String) {
        activity.sortMode = pos
        activity.sortMedia()
        activity.adapter.notifyDataSetChanged()
    }
}
