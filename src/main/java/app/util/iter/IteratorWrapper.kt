/*
 * Exposes an existing iterator as an IteratorSource.
 */
package app.util.iter

class IteratorWrapper(@JvmField val iterator: Iterator<Any?>) : IteratorSource<Any?> {

    /**
     * Every call returns the same instance, so repeated calls share one iteration position.
     */
    override fun iterator(): Iterator<Any?> {
        return iterator
    }
}
