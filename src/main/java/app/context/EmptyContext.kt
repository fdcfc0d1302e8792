/*
 * Context with no elements: lookups give null, fold returns its initial value and removal returns
 * the same object. Callers therefore test for emptiness by identity against it.
 */
package app.context

import java.io.Serializable

/**
 * The empty context.
 *
 * The empty context is always stateless.
 */
public object EmptyContext : Context2, Serializable {
    public override fun <E : Context2.Element> get(key: Context2.Key<E>): E? = null
    public override fun <R> fold(initial: R, operation: (R, Context2.Element) -> R): R = initial
    public override fun minusKey(key: Context2.Key<*>): Context2 = this
    /**
     * Constant hash, matching an element-free sum.
     */
    public override fun hashCode(): Int = 0
    public override fun toString(): String = "EmptyCoroutineContext"
}
