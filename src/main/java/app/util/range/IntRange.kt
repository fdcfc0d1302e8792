/*
 * An IntProgression with step 1 whose equality treats every empty range alike; equals, hashCode
 * and isEmpty all compare first with last, so hashCode agrees with equals.
 */
package app.util.range

/**
 * A range of values of type `Int`.
 */
class IntRange(
    start: Int,
    endInclusive: Int,
) : IntProgression(
    start,
    endInclusive,
    1,
) {

    override fun equals(other: Any?): Boolean {
        if (other is IntRange) {
            // IntRange(5, 1) equals EMPTY (1..0) because both are empty, though their bounds
            // differ.
            return isEmpty() && other.isEmpty() ||
                first == other.first &&
                last == other.last
        }
        return false
    }

    /**
     * 2..5 hashes to 31 * 2 + 5 = 67, while every empty range shares -1.
     */
    override fun hashCode(): Int = when {
        isEmpty() -> -1
        else -> 31 * first + last
    }

    /**
     * Checks if the range is empty.
     *
     * The range with larger [first] than [last] is empty.
     */
    override fun isEmpty(): Boolean = first > last

    override fun toString(): String = "$first..$last"

    companion object {
        /** An empty range of values of type Int. */
        val EMPTY = IntRange(1, 0)
    }

}
