package app.range

/**
 * IntRange 表示从 start 到 endInclusive 的区间，间隔固定为 1，从小递增到大
 */
// IntRange 继承自 IntProgression，只是把 step 固定为 1
class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1) {

    companion object {
        val EMPTY = IntRange(1, 0)
    }

    // first > last 时区间为空
    override fun isEmpty(): Boolean = first > last

    // 两个空区间视为相等
    override fun equals(other: Any?): Boolean =
        other is IntRange && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)

    override fun hashCode(): Int =
        if (isEmpty()) -1 else 31 * first + last

    override fun toString(): String = "$first..$last"
}
