/*
 * A HashMap copy type plus static factories for one- and two-entry maps. The factories return
 * unmodifiable views over freshly sized HashMaps.
 */
package app.util3;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ImmutableMaps<K, V> extends HashMap<K, V> {
    /**
     * Copies the given map's entries; the resulting instance stays mutable like any HashMap.
     */
    public ImmutableMaps(HashMap hashMap) {
        super(hashMap);
    }

    public static Map singletonMap(String key1, String value1) {
        HashMap hashMap = new HashMap(1);
        hashMap.put(key1, value1);
        return Collections.unmodifiableMap(hashMap);
    }

    public static Map doubletonMap(String key1, String value1, String key2, String value2) {
        HashMap hashMap = new HashMap(2);
        hashMap.put(key1, value1);
        // If key2 equals key1, this put replaces the first value and the map holds one entry.
        hashMap.put(key2, value2);
        return Collections.unmodifiableMap(hashMap);
    }
}
