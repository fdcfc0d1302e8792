/*
 * Sorts folders by lastSeen, largest first, because b is compared before a. For example, lastSeen
 * 9 comes before 5.
 */
package app.media

import kotlin.comparisons.compareValues
import com.elvelix.android.ui.common.SelectImageOrVideoActivity

class ThumbnailCategoryComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues((b as SelectImageOrVideoActivity.FolderInfo).lastSeen,
            (a as SelectImageOrVideoActivity.FolderInfo).lastSeen)
    }
}
