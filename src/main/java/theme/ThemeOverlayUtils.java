/*
 * Reads the materialThemeOverlay resource for a view from its attributes, default style attribute
 * and default style. It returns the caller's context unchanged when no overlay is set or when the
 * context is already a ThemeOverlayContext with that same overlay. Otherwise it builds a
 * ThemeOverlayContext from the overlay id and applies any theme the view sets itself on top of it.
 */
package theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.elvelix.android.R;

import view.ThemeOverlayContext;

public final class ThemeOverlayUtils {
    public static final int[] overlayAttrs = {com.elvelix.android.R.attr.materialThemeOverlay};
    public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};

    public static Context createThemedContext(Context context, AttributeSet attrs, int themeAttr, int defStyleRes) {
        TypedArray overlayArray = context.obtainStyledAttributes(attrs, overlayAttrs, themeAttr, defStyleRes);
        int overlayId = overlayArray.getResourceId(0, 0);
        overlayArray.recycle();
        // Comparing overlayResId stops repeated calls on an already wrapped context from nesting a
        // second wrapper with the same overlay.
        boolean alreadyApplied = (context instanceof ThemeOverlayContext) && ((ThemeOverlayContext) context).overlayResId == overlayId;
        if (overlayId == 0 || alreadyApplied) {
            return context;
        }
        ThemeOverlayContext themeOverlayContext = new ThemeOverlayContext(context, overlayId);
        TypedArray themeArray = context.obtainStyledAttributes(attrs, themeAttrs);
        int themeId = themeArray.getResourceId(0, 0);
        int appThemeId = themeArray.getResourceId(1, 0);
        themeArray.recycle();
        // android:theme wins, the app's theme attribute is the fallback
        if (themeId == 0) {
            themeId = appThemeId;
        }
        if (themeId != 0) {
            // Passing force true lets the view's own theme replace overlay values that name the
            // same attributes.
            themeOverlayContext.getTheme().applyStyle(themeId, true);
        }
        return themeOverlayContext;
    }
}
