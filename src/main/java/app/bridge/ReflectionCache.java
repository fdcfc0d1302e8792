/*
 * Static slots for one cached reflected Method, a readiness flag and a shared lock object.
 */
package app.bridge;

import java.lang.reflect.Method;

public final class ReflectionCache {
    public static Method cachedMethod;
    public static boolean cacheReady;
    public static final Object lock = new Object();
}
