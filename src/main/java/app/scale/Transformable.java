/*
 * Transform source: fills a matrix and maps a rectangle through it.
 */
package app.scale;

import android.graphics.Matrix;
import android.graphics.RectF;

public interface Transformable {
    void getTransform(Matrix matrix);

    void mapBounds(RectF rectF);
}
