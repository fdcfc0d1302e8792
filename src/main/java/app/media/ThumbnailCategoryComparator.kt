package app.media

import app.click.FastClickGuard
import com.elvelix.android.ui.common.SelectImageOrVideoActivity

class ThumbnailCategoryComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return FastClickGuard.compare((b as SelectImageOrVideoActivity.FolderInfo).lastSeen,
            (a as SelectImageOrVideoActivity.FolderInfo).lastSeen)
    }
}
