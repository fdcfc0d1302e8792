/*
 * Extends the bounds contract with setting a drawable, a progress fraction, or both at once,
 * optionally cancelling animations, plus hide and reset.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

public interface DrawableDisplay extends DrawableBounds {

    void setDrawable(final Drawable drawable);

    void setProgress(final float pct, final boolean cancelAnimations);

    void setDrawableWithProgress(final Drawable drawable, final float pct, final boolean cancelAnimations);

    void hide();

    void reset();
}
