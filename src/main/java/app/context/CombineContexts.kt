/*
 * Fold step behind AbstractElement.plus. It adds one element to an accumulated context, replacing
 * any element that has the same key, and keeps any interceptor outermost.
 */
package app.context

internal object CombineContexts : (Context2, Context2.Element) -> Context2 {
    override fun invoke(acc: Context2, element: Context2.Element): Context2 {
        val removed = acc.minusKey(element.key)
        // Replacing the only element leaves just the new one.
        if (removed === EmptyContext) return element
        // make sure interceptor is always last in the context (and thus is fast to get when present)
        val interceptor = removed[InterceptorElement.InterceptorKey]
        // For example, an accumulator CombinedContext(I, A) plus B gives left A and a result of
        // CombinedContext(I, CombinedContext(B, A)).
        return if (interceptor == null) CombinedContext(element, removed) else {
            val left = removed.minusKey(InterceptorElement.InterceptorKey)
            if (left === EmptyContext) CombinedContext(interceptor, element) else
                CombinedContext(interceptor, CombinedContext(element, left))
        }
    }
}
