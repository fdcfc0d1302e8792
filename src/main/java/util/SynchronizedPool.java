/*
 * Pool whose acquire and release each run BasePool's logic while holding one shared lock, so
 * concurrent callers never interleave inside the pool.
 */
package util;

import app.pool.BasePool;

public final class SynchronizedPool<T> extends BasePool<T> {
    public final Object lock = new Object();

    public SynchronizedPool(int maxPoolSize) {
        super(maxPoolSize, 1);
    }

    @Override
    public final boolean release(T element) {
        boolean released;
        synchronized (this.lock) {
            released = super.release(element);
        }
        return released;
    }

    @Override
    public final T acquire() {
        T t;
        synchronized (this.lock) {
            t = super.acquire();
        }
        return t;
    }
}
