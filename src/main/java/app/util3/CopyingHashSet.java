/*
 * A HashSet whose only addition is a constructor that copies every element of an existing HashSet.
 */
package app.util3;

import java.util.HashSet;

public final class CopyingHashSet<E> extends HashSet<E> {
    public static final int NONE = 0;

    public CopyingHashSet(HashSet hashSet) {
        super(hashSet);
    }
}
