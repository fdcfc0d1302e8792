/*
 * Holds a request code and a synchronous contract result, and when run maps the code to a key
 * through the registry, then either invokes the callback for that key or records the value against
 * the key.
 */
package androidx.activity;

import contracts.ActivityResultContract;

public final class ActivityResultDispatcher implements Runnable {
    public final ComponentActivity$b registry;
    public final int requestCode;
    public final ActivityResultContract.SynchronousResult result;

    public ActivityResultDispatcher(ComponentActivity$b registry, int requestCode, ActivityResultContract.SynchronousResult result) {
        this.registry = registry;
        this.requestCode = requestCode;
        this.result = result;
    }

    // Hands the result to the registered callback, or keeps it as pending when none is registered.
    @Override
    public final void run() {
        androidx.activity.result.f_2 registry = this.registry;
        int code = this.requestCode;
        Object value = this.result.value;
        // A code with no key mapped gives null, and the result is then dropped entirely without
        // being stored.
        String key = (String) registry.b.get(code);
        if (key != null) {
            androidx.activity.result.f_2.a_2 entry = (androidx.activity.result.f_2.a_2) registry.f.get(key);
            if (entry != null) {
                androidx.activity.result.b_2 callback = entry.a;
                if (callback != null) {
                    // The callback fires only if the key is still present in registry.e; if that
                    // removal finds nothing, the method returns without storing the value.
                    if (registry.e.remove(key)) {
                        callback.a(value);
                    }
                    return;
                }
            }
            // With no entry or no callback, the key is removed from registry.h and the value is
            // put into registry.g under the key.
            registry.h.remove(key);
            registry.g.put(key, value);
        }
    }
}
