/*
 * Orders MediaItems by ascending position. Any other element type throws ClassCastException.
 */
package app.media

import kotlin.comparisons.compareValues

class PositionComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues((a as MediaItem).position, (b as MediaItem).position)
    }
}
