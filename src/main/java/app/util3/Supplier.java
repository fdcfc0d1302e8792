/*
 * A generic interface with a single no-argument method that returns a value of type T.
 */
package app.util3;

public interface Supplier<T> {
    T get();
}
