/*
 * Contract for building a Drawable from a DrawRequest and for resetting the implementer.
 */
package drawables;

import android.graphics.drawable.Drawable;

import app.image.DrawRequest;

public interface DrawableCallback {
    Drawable createDrawable(DrawRequest drawRequest);

    void reset();
}
