/*
 * Null-safe equality and combined hashing, both delegating to java.util.Objects.
 */
package util;

import java.util.Objects;

public final class ObjectUtils {

    public static boolean areEqual(Object lhs, Object rhs) {
        return Objects.equals(lhs, rhs);
    }

    public static int hashAll(Object... objects) {
        return Objects.hash(objects);
    }
}
