/*
 * Stores a context of two or more elements as a left-leaning list, where each node holds one
 * element and a left part that is either another node or a single element. get and size walk the
 * left chain in a loop. fold recurses into left first, so the leftmost element is visited first.
 * minusKey rebuilds only the nodes in front of the removed element.
 */
package app.context

import java.io.Serializable

/**
 * A context that consists of a pair of [left] and [element] context elements.
 */
internal class CombinedContext(
        val element: Context2.Element,
        val left: Context2
) : Context2, Serializable {

    /**
     * Sum of the element hashes, so the same elements in any order hash alike, which agrees with
     * equals.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because the sizes must match, the loop's one-way check that every element here is found
        // in other also implies the reverse.
        if (other !is CombinedContext || other.size() != size()) return false
        // Contexts of the same size are equal when every element of this one is found in `other`.
        var cur = this
        while (true) {
            // A missing key or a different element under that key ends the comparison.
            if (other[cur.element.key].let { it == null || it != cur.element }) {
                return false
            }

            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                // The end of the chain is a bare element, because a node never holds an empty
                // left.
                next as Context2.Element
                return other[next.key].let {
                    it != null && it == next
                }
            }
        }
    }

    override fun <E : Context2.Element> get(key: Context2.Key<E>): E? {
        var cur = this
        // Walk the left chain in a loop instead of recursing into nested combined contexts
        while (true) {
            // Each node's element is checked before moving left, so the outermost match wins.
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) cur = next else return next[key]
        }
    }

    /**
     * Folding left first means that for CombinedContext(B, A) the operation sees A, then B.
     */
    override fun <R> fold(initial: R, operation: (R, Context2.Element) -> R): R =
            operation(left.fold(initial, operation), element)

    override fun minusKey(key: Context2.Key<*>): Context2 {
        // If this node's element has the key, the rest is returned as it stands and left is not
        // searched, so only the first match is dropped.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // Identity check: an unchanged left means the key was absent, so this node is reused
            // without allocating.
            newLeft === left -> this
            // A single remaining element is returned bare, so a node always holds at least two
            // elements.
            newLeft === EmptyContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    private fun size(): Int {
        var cur = this
        // Starts at 2 for this element plus a bare left; each nested node adds one, so
        // CombinedContext(x, CombinedContext(y, z)) gives 3.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    /**
     * Produces text like [A, B] in fold order.
     */
    override fun toString(): String = "[" + fold("", FoldToString) + "]"
}
