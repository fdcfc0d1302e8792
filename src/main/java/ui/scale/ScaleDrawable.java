/*
 * Wraps a child drawable and fits it into its bounds according to a scale type. It either hands
 * the child the full bounds, or lays the child out at its intrinsic size and draws it through a
 * matrix. updateMatrix rebuilds that matrix when the child or the bounds change, and caches the
 * intrinsic size it used. draw and applyMatrix call refreshIfChanged first, which rebuilds only
 * when the cached size or the scale type's state no longer match, so both see a current matrix.
 */
package ui.scale;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * 缩放图片
 */
public final class ScaleDrawable extends DrawableParent {
    /**
     * Any value other than NONE must be an AbstractScaleType, because updateMatrix casts it
     * unconditionally.
     */
    public ScaleTypes.ScaleType scaleType;
    /**
     * Null means the centre, passed on as 0.5 and 0.5 to the scale type.
     */
    public PointF focusPoint = null;
    /**
     * Intrinsic size seen by the last updateMatrix; refreshIfChanged compares against it to detect
     * a resized child.
     */
    public int intrinsicWidth = 0;
    public int intrinsicHeight = 0;
    /**
     * Reused for every computation, so drawMatrix ends up pointing at this same object rather than
     * a copy.
     */
    public Matrix tempMatrix = new Matrix();
    /**
     * Null whenever the child simply fills the bounds and needs no transform.
     */
    public Matrix drawMatrix;
    /**
     * Last state object read from a StateProvider scale type, compared on the next refresh.
     */
    public Object lastState;

    public ScaleDrawable(Drawable drawable, ScaleTypes.ScaleType scaleType) {
        super(drawable);
        this.scaleType = scaleType;
    }

    @Override
    public Drawable setDrawable(Drawable drawable) {
        Drawable old_drawable = super.setDrawable(drawable);
        // The new child may have a different intrinsic size, so the matrix is rebuilt at once.
        updateMatrix();

        return old_drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        refreshIfChanged();
        if (drawMatrix != null) {
            final int save_count = canvas.save();
            // The matrix can map the intrinsic rect beyond the bounds, so clipping keeps the child
            // inside them; restoreToCount then undoes both clip and matrix for later drawing.
            canvas.clipRect(getBounds());
            canvas.concat(drawMatrix);
            super.draw(canvas);
            canvas.restoreToCount(save_count);
        } else {
            super.draw(canvas);
        }
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        updateMatrix();
    }

    @Override
    public void applyMatrix(Matrix transform) {
        getTransform(transform);
        refreshIfChanged();
        if (drawMatrix != null) {
            // preConcat makes the scale matrix act first, mapping child coordinates before the
            // outer transform is applied.
            transform.preConcat(drawMatrix);
        }
    }

    public void updateMatrix() {
        final Drawable drawable = this.drawable;

        // With no child the cached size is zeroed, so a later child of any real size registers as
        // changed.
        if (drawable == null) {
            intrinsicHeight = 0;
            intrinsicWidth = 0;
            drawMatrix = null;
            return;
        }

        final Rect bounds = getBounds();
        final int bounds_width = bounds.width();
        final int bounds_height = bounds.height();
        final int intrinsic_width = intrinsicWidth = drawable.getIntrinsicWidth();
        final int intrinsic_height = intrinsicHeight = drawable.getIntrinsicHeight();
        if (intrinsic_width <= 0 || intrinsic_height <= 0) {
            // The drawable has no intrinsic size, so it fills the bounds
            drawable.setBounds(bounds);
            drawMatrix = null;
            return;
        }

        // For example, bounds of 100 by 100 and a child of 100 by 100 need no scaling at all.
        if (intrinsic_width == bounds_width && intrinsic_height == bounds_height) {
            // The bounds and drawable size are the same, no matrix required
            drawable.setBounds(bounds);
            drawMatrix = null;
            return;
        }

        if (scaleType == ScaleTypes.ScaleTypeMode.NONE) {
            // No scale type to apply
            drawable.setBounds(bounds);
            drawMatrix = null;
            return;
        }

        // Apply the specified scale type
        drawable.setBounds(0, 0, intrinsic_width, intrinsic_height);
        final ScaleTypes.AbstractScaleType scale_type = (ScaleTypes.AbstractScaleType) scaleType;
        // The last two arguments are the fit ratios; for example, bounds of 200 by 100 and a child
        // of 100 by 100 give 2.0 and 1.0.
        scale_type.computeMatrix(
                tempMatrix,
                bounds,
                intrinsic_width,
                intrinsic_height,
                (focusPoint != null) ? focusPoint.x : 0.5f,
                (focusPoint != null) ? focusPoint.y : 0.5f,
                (float) bounds.width() / intrinsic_width,
                (float) bounds.height() / intrinsic_height);
        drawMatrix = tempMatrix;
    }

    public void refreshIfChanged() {
        boolean state_changed = false;

        if (scaleType instanceof ScaleTypes.StateProvider) {
            final Object newState = ((ScaleTypes.StateProvider)scaleType).getState();
            // A null state counts as a change on every call, so such a scale type rebuilds the
            // matrix on each draw.
            state_changed |= (newState == null || !newState.equals(lastState));
            lastState = newState;
        }

        final Drawable drawable = this.drawable;
        // A null child has nothing to measure, but the state read above is still recorded.
        if (drawable == null) {
            return;
        }

        final boolean size_changed =
                (intrinsicWidth != drawable.getIntrinsicWidth()) ||
                        (intrinsicHeight != drawable.getIntrinsicHeight());
        if (size_changed || state_changed) {
            updateMatrix();
        }
    }
}
