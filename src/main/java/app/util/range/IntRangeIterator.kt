/*
 * Steps from first toward end by step and yields end as the last value; hasNext is computed once
 * up front and cleared only when end itself is handed out.
 */
package app.util.range

import java.util.NoSuchElementException

/**
 * An iterator over a progression of values of type `Int`.
 * @property step the number by which the value is incremented on each step.
 */
class IntRangeIterator(
    first: Int,
    private val end: Int,
    private val step: Int,
) : IntIterator() {
    /**
     * For first=1, end=3, step=1 it yields 1, 2, 3 and then reports no next; for first=5, end=3,
     * step=1 it starts empty, next is end, and nextInt throws at once.
     */
    private var hasNext: Boolean = if (step > 0) first <= end else first >= end
    private var next: Int = if (hasNext) first else end

    override fun hasNext(): Boolean {
        return hasNext
    }

    override fun nextInt(): Int {
        val value = next
        if (value == end) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
