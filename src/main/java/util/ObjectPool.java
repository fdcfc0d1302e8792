package util;

public interface ObjectPool<T> {

    /**
     * Takes an object out of the pool.
     */
    T acquire();

    /**
     * Puts an object back into the pool.
     *
     * @return whether the pool took the object
     */
    boolean release(T instance);
}
