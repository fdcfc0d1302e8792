/*
 * Marks the kind of element that CombineContexts keeps outermost, looked up through the single
 * InterceptorKey object.
 */
package app.context

public interface InterceptorElement : Context2.Element {

    public companion object {
        public const val DEFAULT: Int = 0
    }

    public object InterceptorKey : Context2.Key<InterceptorElement>
}
