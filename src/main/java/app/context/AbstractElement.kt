/*
 * Gives an element its single-entry context behaviour from its key alone. The plus operator merges
 * a context into it by folding that context's elements onto this one through CombineContexts, so
 * later elements replace earlier ones with the same key.
 */
package app.context

/**
 * An abstract base class for a [Context2.Element] of the context.
 *
 * It implements [get], [fold] and [minusKey] on top of the [key] passed to the constructor.
 */
public abstract class AbstractElement(public override val key: Context2.Key<*>) : Context2.Element {
    /**
     * A single element is folded exactly once, so counting with fold(0) { n, _ -> n + 1 } returns
     * 1.
     */
    public override fun <R> fold(initial: R, operation: (R, Context2.Element) -> R): R =
            operation(initial, this)

    public override operator fun <E : Context2.Element> get(key: Context2.Key<E>) = Context2.Element.ElementFunctions.getElementByKey(this, key)

    /**
     * Returns EmptyContext when the key is this element's own key, and this element otherwise.
     */
    public override fun minusKey(key: Context2.Key<*>) = Context2.Element.ElementFunctions.removeKey(this, key)

    /**
     * Returns a context containing this element and the elements of [context].
     * An element of this context with the same key as one in [context] is dropped.
     */
    operator fun plus(context: Context2): Context2 =
            if (context === EmptyContext) this else
                context.fold(this, CombineContexts)
}
