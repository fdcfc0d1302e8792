/*
 * An immutable, serializable holder for two values, whose equality and hash depend on both values.
 */
package app.util.functional

import java.io.Serializable

class Pair<A, B>(val first: A, val second: B) : Serializable {

    override fun toString(): String = "($first, $second)"

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is Pair<*, *> -> false
            // Compares each component with ==, so two null components count as equal.
            first != other.first -> false
            second != other.second -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        val firstHash = first?.hashCode() ?: 0
        val secondHash = second?.hashCode() ?: 0
        // Null components hash as 0, so Pair(null, null) hashes to 0 and Pair(1, 2) hashes to
        // 1*31+2 = 33.
        return firstHash * 31 + secondHash
    }

}
