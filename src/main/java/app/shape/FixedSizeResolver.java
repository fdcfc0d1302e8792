/*
 * Size resolver that returns the same stored value for any bounds. Two instances are equal when
 * their sizes compare equal with ==, and the hash is derived from that same value.
 */
package app.shape;

import android.graphics.RectF;

import java.util.Arrays;

public final class FixedSizeResolver implements SizeResolver {

    public final float size;

    public FixedSizeResolver(float size) {
        this.size = size;
    }

    @Override
    public final float resolve(RectF bounds) {
        return this.size;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FixedSizeResolver)) {
            return false;
        }
        return this.size == ((FixedSizeResolver) obj).size;
    }

    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.size)});
    }
}
