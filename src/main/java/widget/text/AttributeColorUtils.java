/*
 * Loads colours and drawables from styled attributes, trying the resource id first and falling
 * back to the array's own getter. It also reports whether the font scale is large.
 */
package widget.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.c1_2;

public final class AttributeColorUtils {
    public static ColorStateList getColorStateList(Context context, TypedArray typedArray, int i) {
        if (typedArray.hasValue(i)) {
            int resourceId = typedArray.getResourceId(i, 0);
            // A resource id of 0 means the value is not a reference, so the inline value is read
            // by the fallback instead.
            if (resourceId != 0) {
                ColorStateList colorStateList = x.a_2.b(context, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        // Also reached when the attribute is absent, in which case the TypedArray decides the
        // result and may return null.
        return typedArray.getColorStateList(i);
    }

    public static ColorStateList getColorStateListFromAppCompat(Context context, c1_2 array, int i) {
        // Same steps as getColorStateList, applied to a c1_2 array.
        if (array.l(i)) {
            int resourceId = array.i(i, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = x.a_2.b(context, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return array.b(i);
    }

    public static Drawable getDrawable(Context context, TypedArray typedArray, int i) {
        if (typedArray.hasValue(i)) {
            int resourceId = typedArray.getResourceId(i, 0);
            if (resourceId != 0) {
                Drawable drawable = e.a_2.a(context, resourceId);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        return typedArray.getDrawable(i);
    }

    public static boolean isLargeFontScale(Context context) {
        // For example, a scale of 1.3 returns true and 1.15 returns false.
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }
}
