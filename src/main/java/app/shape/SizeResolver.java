/*
 * Turns a shape's bounding rectangle into one size value, such as a corner size.
 */
package app.shape;

import android.graphics.RectF;

public interface SizeResolver {
    float resolve(RectF bounds);
}
