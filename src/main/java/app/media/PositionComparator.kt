package app.media

import app.click.FastClickGuard

class PositionComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return FastClickGuard.compare((a as MediaItem).position, (b as MediaItem).position)
    }
}
