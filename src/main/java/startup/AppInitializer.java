/*
 * Runs the startup initializers named in a metadata bundle. getInstance lazily creates one shared
 * AppInitializer around the application context. discoverAndInitialize keeps the bundle keys whose
 * value equals the androidx_startup string and that name Initializer subclasses, then calls
 * doInitialize on each. doInitialize builds dependencies depth-first before the initializer
 * itself, records results in mInitialized so that a shared dependency is created once, and tracks
 * in-progress classes in a set to catch cycles.
 */
package startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import com.elvelix.android.R;

import tracing.TraceCompat;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {
    /**
     * volatile together with the second null check under sLock means only the first caller creates
     * the instance, and later reads skip the lock.
     */
    public static volatile AppInitializer sInstance = null;
    public static final Object sLock = new Object();
    public final HashMap mInitialized;
    public final Context mContext;
    public final HashSet mDiscovered;

    public AppInitializer(Context context) {
        // Keeping the application context stops initializers from holding on to whatever Activity
        // or Service was passed in.
        this.mContext = context.getApplicationContext();
        this.mDiscovered = new HashSet<>();
        this.mInitialized = new HashMap<>();
    }

    public static AppInitializer getInstance(Context context) {
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null) {
                    sInstance = new AppInitializer(context);
                }
            }
        }
        return sInstance;
    }

    public final void discoverAndInitialize(Bundle bundle) {
        try {
            String string = this.mContext.getString(R.string.androidx_startup);
            if (bundle != null) {
                // One in-progress set is shared by all discovered classes, and each successful
                // initializer removes itself from it.
                HashSet hashSet = new HashSet();
                for (String str : bundle.keySet()) {
                    if (string.equals(bundle.getString(str, null))) {
                        Class<?> cls = Class.forName(str);
                        if (Initializer.class.isAssignableFrom(cls)) {
                            this.mDiscovered.add(cls);
                        }
                    }
                }
                Iterator it = this.mDiscovered.iterator();
                while (it.hasNext()) {
                    doInitialize((Class) it.next(), hashSet);
                }
            }
        } catch (ClassNotFoundException e) {
            throw new StartupException(e);
        }
    }

    public final Object doInitialize(Class cls, HashSet hashSet) {
        Object obj;
        boolean traceEnabled = TraceCompat.isEnabled();
        try {
            if (traceEnabled) {
                Trace.beginSection(cls.getSimpleName());
            }
            // classes still being initialized higher up the chain form a cycle
            if (hashSet.contains(cls)) {
                // With A depending on B and B depending on A, the call for A adds A and recurses
                // into B, and B's call for A finds A here. This throw is caught by A's catch
                // below, so it reaches the caller wrapped in StartupException.
                throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", cls.getName()));
            }
            HashMap hashMap = this.mInitialized;
            if (hashMap.containsKey(cls)) {
                obj = hashMap.get(cls);
            } else {
                hashSet.add(cls);
                try {
                    Initializer initializer = (Initializer) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    List<Class<? extends Initializer<?>>> dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class<? extends Initializer<?>> dependency : dependencies) {
                            // Dependencies already in mInitialized are skipped, and create
                            // receives only the context, not their results.
                            if (!hashMap.containsKey(dependency)) {
                                doInitialize(dependency, hashSet);
                            }
                        }
                    }
                    obj = initializer.create(this.mContext);
                    hashSet.remove(cls);
                    hashMap.put(cls, obj);
                } catch (Throwable th) {
                    throw new StartupException(th);
                }
            }
            return obj;
        } finally {
            Trace.endSection();
        }
    }
}
