/*
 * Adds a constant offset to another resolver's size and clamps the result at zero. A negative
 * offset can shrink a size but never make it negative.
 */
package app.shape;

import android.graphics.RectF;

import java.util.Arrays;

public final class OffsetCornerSize implements SizeResolver {

    public final SizeResolver base;

    public final float offset;

    public OffsetCornerSize(float offset, SizeResolver base) {
        // Flatten nested offsets into a single one on the innermost resolver.
        while (base instanceof OffsetCornerSize) {
            // For example, offset 2 wrapping offset 3 around a fixed 10 becomes offset 5 on the
            // fixed 10, so equals treats equivalent chains as the same.
            offset += ((OffsetCornerSize) base).offset;
            base = ((OffsetCornerSize) base).base;
        }
        this.base = base;
        this.offset = offset;
    }

    @Override
    public final float resolve(RectF bounds) {
        // With base 10 and offset -15, the result is max(0, -5) = 0.
        return Math.max(0.0f, this.base.resolve(bounds) + this.offset);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OffsetCornerSize)) {
            return false;
        }
        OffsetCornerSize offsetCornerSize = (OffsetCornerSize) obj;
        return this.base.equals(offsetCornerSize.base) && this.offset == offsetCornerSize.offset;
    }

    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.base, Float.valueOf(this.offset)});
    }
}
