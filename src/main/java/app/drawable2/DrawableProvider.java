/*
 * Contract for objects that build a Drawable from a DrawableRequest and can be reset.
 */
package app.drawable2;

import android.graphics.drawable.Drawable;

import app.image.DrawableRequest;

public interface DrawableProvider {
    Drawable loadDrawable(DrawableRequest request);

    void reset();
}
