/*
 * An ArrayList whose only addition is a constructor that takes the initial backing capacity.
 */
package app.util3;

import java.util.ArrayList;

public final class PresizedArrayList<E> extends ArrayList<E> {
    public PresizedArrayList(int initialCapacity) {
        super(initialCapacity);
    }
}
