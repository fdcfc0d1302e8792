/*
 * Defines an immutable, key-indexed context in which a single Element is itself a one-entry
 * context. Lookup, folding and removal are all expressed through get, fold and minusKey.
 * ElementFunctions holds the key-matching rules shared by single elements, so element classes
 * delegate to it instead of repeating the comparison.
 */
package app.context

/**
 * Persistent set of elements indexed by [Key] with an ability to [fold] over them similar to the
 * operations on standard Kotlin collections.
 */
interface Context2 {
    /**
     * Returns the element with the given [key] from this context or `null`.
     */
    public operator fun <E : Element> get(key: Key<E>): E?

    /**
     * Accumulates entries of this context starting with [initial] value and applying [operation]
     * from left to right to current accumulator value and each element of this context.
     */
    public fun <R> fold(initial: R, operation: (R, Element) -> R): R

    /**
     * Returns a context containing elements from this context, but without an element with
     * the specified [key].
     */
    public fun minusKey(key: Key<*>): Context2

    /**
     * Key for the elements of [Context2]. [E] is a type of element with this key.
     */
    public interface Key<E : Element>

    /**
     * An element of the [Context2]. An element of the context is a singleton context by itself.
     */
    public interface Element : Context2 {
        /**
         * A key of this context element.
         */
        public val key: Key<*>

        override operator fun <E : Element> get(key: Key<E>): E?

        public object ElementFunctions {
            // Matches on key equality only; the unchecked cast to E holds only if every element
            // carrying a Key<E> is an E.
            @Suppress("UNCHECKED_CAST")
            public fun <E : Element> getElementByKey(element: Element, key: Key<E>): E? =
                    if (element.key == key) element as E else null

            // A matching key yields EmptyContext; any other key returns the very same element,
            // which callers detect by identity.
            public fun removeKey(element: Element, key: Key<*>): Context2 =
                    if (element.key == key) EmptyContext else element
        }
    }
}
