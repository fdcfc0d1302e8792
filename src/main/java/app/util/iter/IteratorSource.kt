/*
 * Declares a source that hands out an iterator over elements of type T.
 */
package app.util.iter

interface IteratorSource<T> {

    fun iterator(): Iterator<T>

}
