/*
 * Loads a drawable by resource id by delegating to r0.c().e with the given context.
 */
package app.drawable.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.r0;

@SuppressLint({"RestrictedAPI"})
public final class DrawableUtils {
  public static Drawable getDrawable(Context context, int resId) {
    return r0.c().e(context, resId);
  }
}
