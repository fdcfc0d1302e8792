/*
 * Corner outline that draws a straight cut. Because sin 90° is 1 and sin 0° is 0, extent 8 with
 * factor 0.5 starts the path at 4 and draws a line to (4, 0).
 */
package app.shape;

import app.corner.CornerOutline;

public final class BevelCorner extends CornerOutline {

    public float size = -1.0f;

    /** Starts the path at a quarter-turn and closes the corner with a straight line. */
    @Override
    public final void addCorner(float factor, float extent, OutlinePath path) {
        path.startAt(extent * factor, 180.0f, 90.0f);
        double sin = Math.sin(Math.toRadians(90.0f));
        double extentValue = extent;
        double factorValue = factor;
        path.lineTo((float) (sin * extentValue * factorValue),
            (float) (Math.sin(Math.toRadians(0.0f)) * extentValue * factorValue));
    }
}
