/*
 * Reads attribute values from the context's current theme and returns null, a default or an
 * exception when the attribute has no value.
 */
package widget.text;

import android.content.Context;
import android.util.TypedValue;

public final class AttributeResolver {
    public static TypedValue resolveThemeAttr(Context context, int i) {
        TypedValue typedValue = new TypedValue();
        // References are followed because resolveRefs is true; a false return means the theme does
        // not set the attribute.
        if (context.getTheme().resolveAttribute(i, typedValue, true)) {
            return typedValue;
        }
        return null;
    }

    // Type 18 is a boolean attribute value
    public static boolean resolveThemeBoolean(int i, Context context, boolean z) {
        TypedValue typedValue = resolveThemeAttr(context, i);
        // A missing or non-boolean value gives the default z; otherwise any non-zero data counts
        // as true.
        return (typedValue == null || typedValue.type != 18) ? z : typedValue.data != 0;
    }

    public static TypedValue resolveThemeAttrOrThrow(Context context, int i, String str) {
        TypedValue typedValue = resolveThemeAttr(context, i);
        if (typedValue != null) {
            return typedValue;
        }
        // The message names the component passed as str and the attribute's resource name.
        throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", str, context.getResources().getResourceName(i)));
    }
}
