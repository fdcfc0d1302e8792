/*
 * Fits a wrapped drawable into its bounds by drawing it at its intrinsic size through a matrix
 * that the scale type computes. updateTransform rebuilds that matrix when the drawable, the
 * bounds, the intrinsic size or a state-providing scale type changes. checkStateChange runs before
 * every draw and applyTransform, so changes that fire no callback are still caught. draw clips to
 * the bounds and applies the matrix, and applyTransform adds the same matrix to a caller's matrix
 * so mapped coordinates match the drawing. A null transformMatrix means the drawable is drawn
 * straight into the bounds.
 */
package app.scale;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class ScaleTypeDrawable extends ShareListener {
    public ScaleTypes.ScaleType scaleType;
    /**
     * When null, the focus passed to computeMatrix is 0.5, 0.5.
     */
    public PointF focusPoint = null;
    /**
     * Either null or the drawMatrix instance itself; it is never a separate copy.
     */
    public Matrix transformMatrix = null;
    /**
     * Cached intrinsic size, compared in checkStateChange to detect that the drawable's size
     * changed.
     */
    public int intrinsicWidth = 0;
    public int intrinsicHeight = 0;
    public final Matrix drawMatrix = new Matrix();
    /**
     * Last state from a StateProvider scale type, compared with equals to detect a change.
     */
    public Object lastState = null;

    public ScaleTypeDrawable(Drawable drawable, ScaleTypes.ScaleType scaleType) {
        super(drawable);
        this.scaleType = scaleType;
    }

    @Override
    public final Drawable setDrawable(Drawable drawable) {
        // Recomputes so the new drawable's intrinsic size takes effect at once.
        Drawable drawableSuper = super.setDrawable(drawable);
        updateTransform();
        return drawableSuper;
    }

    @Override
    public final void applyTransform(Matrix matrix) {
        // Parent transform goes first; preConcat then makes this matrix act on content points
        // before the parent's does.
        applyParentTransform(matrix);
        checkStateChange();
        Matrix matrix2 = this.transformMatrix;
        if (matrix2 != null) {
            matrix.preConcat(matrix2);
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        checkStateChange();
        if (this.transformMatrix != null) {
            // Save and restore keep the clip and matrix from leaking into later drawing on the
            // canvas.
            int iSave = canvas.save();
            canvas.clipRect(getBounds());
            canvas.concat(this.transformMatrix);
            super.draw(canvas);
            canvas.restoreToCount(iSave);
            return;
        }
        super.draw(canvas);
    }

    @Override
    public final void onBoundsChange(Rect rect) {
        // The rect argument is ignored; updateTransform reads getBounds itself.
        updateTransform();
    }

    public final void checkStateChange() {
        boolean stateChanged;
        ScaleTypes.ScaleType scaleType = this.scaleType;
        boolean sizeChanged = false;
        if (scaleType instanceof ScaleTypes.StateProvider) {
            Object state = ((ScaleTypes.StateProvider) scaleType).getState();
            // A null state always counts as a change, so such a provider forces a recompute on
            // every check.
            stateChanged = state == null || !state.equals(this.lastState);
            this.lastState = state;
        } else {
            stateChanged = false;
        }
        Drawable drawable2 = this.drawable;
        if (drawable2 == null) {
            return;
        }
        if (this.intrinsicWidth != drawable2.getIntrinsicWidth() || this.intrinsicHeight != drawable2.getIntrinsicHeight()) {
            sizeChanged = true;
        }
        if (sizeChanged || stateChanged) {
            updateTransform();
        }
    }

    public final void updateTransform() {
        Drawable drawable = this.drawable;
        if (drawable == null) {
            this.intrinsicWidth = 0;
            this.intrinsicHeight = 0;
            this.transformMatrix = null;
            return;
        }
        Rect bounds = getBounds();
        int iWidth = bounds.width();
        int iHeight = bounds.height();
        int intrinsicWidth = drawable.getIntrinsicWidth();
        this.intrinsicWidth = intrinsicWidth;
        int intrinsicHeight = drawable.getIntrinsicHeight();
        this.intrinsicHeight = intrinsicHeight;
        // A drawable without an intrinsic size reports -1 and is simply stretched to the bounds.
        if (intrinsicWidth > 0 && intrinsicHeight > 0) {
            // An exact size match needs no matrix.
            if (intrinsicWidth == iWidth && intrinsicHeight == iHeight) {
                this.drawable.setBounds(bounds);
                this.transformMatrix = null;
                return;
            }
            ScaleTypes.ScaleType scaleType = this.scaleType;
            if (scaleType == ScaleTypes.ConstantsHolder.NONE) {
                this.drawable.setBounds(bounds);
                this.transformMatrix = null;
                return;
            }
            // Draw at intrinsic size and let the matrix scale it into the bounds
            this.drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            ((ScaleTypes.BaseScaleType) scaleType).computeMatrix(this.drawMatrix, bounds, intrinsicWidth, intrinsicHeight, this.focusPoint != null ? this.focusPoint.x : 0.5f, this.focusPoint != null ? this.focusPoint.y : 0.5f, (float) bounds.width() / intrinsicWidth, (float) bounds.height() / intrinsicHeight);
            // The next computeMatrix overwrites this same instance in place.
            this.transformMatrix = this.drawMatrix;
            return;
        }
        drawable.setBounds(bounds);
        this.transformMatrix = null;
    }
}
