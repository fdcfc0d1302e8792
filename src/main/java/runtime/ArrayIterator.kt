/*
 * Walks an array from front to back as a Kotlin Iterator, with index holding the position of the
 * next element to return.
 */
package runtime

import java.util.NoSuchElementException

class ArrayIterator<T>(val array: Array<T>) : Iterator<T> {
    var index: Int = 0

    public final override fun hasNext(): Boolean {
        return index < array.size
    }

    public final override fun next(): T {
        try {
            val items: Array<T> = this.array
            val current: Int = this.index++
            return items[current]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // When next() is called past the end, this undoes the post-increment, so index stays
            // at array.size and hasNext() stays false.
            --this.index
            throw NoSuchElementException(e.message)
        }
    }
}
