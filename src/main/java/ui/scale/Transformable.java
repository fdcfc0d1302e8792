/*
 * Lets a caller read the current transform into a matrix and pass new float bounds.
 */
package ui.scale;

import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * 图片变形
 */
public interface Transformable {
    /**
     * @param output - The matrix that will contain the current transformation
     */
    void applyMatrix(Matrix output);

    void updateBounds(RectF bounds);
}
