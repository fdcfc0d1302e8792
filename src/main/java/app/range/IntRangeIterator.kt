/*
 * Walks from first toward last by step, counting down when step is negative.
 */
package app.range

import java.util.NoSuchElementException

// 从 first 按 step 逐个取值直到 last，step 为负数时递减
internal class IntRangeIterator(first: Int, val last: Int, val step: Int) : IntIterator() {

    private var hasNext = if (step > 0) first <= last else first >= last
    private var next = if (hasNext) first else last

    override fun hasNext() = hasNext

    override fun nextInt(): Int {
        val value = next
        // Iteration ends only when next lands exactly on last, so last must be reachable in whole
        // steps. For example, 1 to 5 with step 2 yields 1, 3, 5.
        if (next == last) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
