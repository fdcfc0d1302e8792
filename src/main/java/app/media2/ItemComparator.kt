/*
 * Orders media images by ascending index.
 */
package app.media2

import kotlin.comparisons.compareValues

class ItemComparator : Comparator<MediaImage> {
    override fun compare(o1: MediaImage, o2: MediaImage): Int = compareValues(o1.index, o2.index)
}
