/*
 * Lets keys be chained under a base key, so that related element types share one root key, with
 * safeCast narrowing a general element to E.
 */
package app.context

/**
 * A base class for a [Context2.Key] of the context element.
 *
 * Keys of this class form a hierarchy; [topKey] is the key at the root of the chain of base keys.
 */
public abstract class AbstractKey<B : Context2.Element, E : B>(
        baseKey: Context2.Key<B>,
        val safeCast: (element: Context2.Element) -> E?
) : Context2.Key<E> {
    /**
     * Resolved once at construction: for a plain key A, a key B based on A, and a key C based on
     * B, both B and C get A.
     */
    public val topKey: Context2.Key<*> =
            if (baseKey is AbstractKey<*, *>) baseKey.topKey else baseKey
}
