package app.media2

import app.guard.FastClickGuard

class ItemComparator : Comparator<MediaImage> {
    override fun compare(o1: MediaImage, o2: MediaImage): Int = FastClickGuard.compareIndexes(o1.index, o2.index)
}
