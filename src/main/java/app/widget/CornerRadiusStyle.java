/*
 * Reads per-corner radii from XML attributes, using a shared radius for any corner not set on its
 * own. It also keeps a Path and RectF to reuse when drawing.
 */
package app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import app.common.AppConfig;

/**
 * 圆角样式。
 */
public final class CornerRadiusStyle {

    /**
     * How big the corners will be.
     */
    public final float topLeftRadius, topRightRadius;
    public final float bottomRightRadius, bottomLeftRadius;

    // reused objects
    public final Path path;
    public final RectF rect;

    public CornerRadiusStyle ( Context context, AttributeSet attrs ) {
        TypedArray ta = context.obtainStyledAttributes( attrs, AppConfig.cornerRadiusAttrs );
        // the shared radius is the default for every corner.
        float radius = ta.getDimension( 2, 0f );
        // The attribute indexes follow AppConfig.cornerRadiusAttrs. For example, radius 8 with
        // only top-left set to 4 yields top-left 4 and 8 for the other three corners.
        topLeftRadius = ta.getDimension( 3, radius );
        topRightRadius = ta.getDimension( 4,
                radius );
        bottomRightRadius = ta.getDimension(
                0, radius );
        bottomLeftRadius = ta.getDimension( 1,
                radius );
        ta.recycle();

        path = new Path();
        rect = new RectF();
    }

}
