/*
 * Callback that takes one value and returns nothing.
 */
package util;

public interface ValueConsumer<T> {
    void accept(T object);
}
