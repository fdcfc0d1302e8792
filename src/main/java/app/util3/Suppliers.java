/*
 * Holds a shared supplier constant that returns Boolean.FALSE on every call.
 */
package app.util3;

public final class Suppliers {
    public static final Supplier<Object> FALSE_SUPPLIER = new Supplier<Object>() {
        @Override
        public final Object get() {
            return Boolean.FALSE;
        }
    };
}
