/*
 * Reads attributes from a TypedArray, but only when the XML parser shows the attribute set in the
 * Android namespace; otherwise it returns the caller's default. hasAttribute is the gate that the
 * float, int and color readers all check before touching the TypedArray. inflateComplexColor
 * returns an inline color value directly, or inflates a referenced color resource against the
 * theme. It always returns a non-null ComplexColor.
 */
package app.common;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

public final class ComplexColorHelper {
    public static ComplexColor inflateComplexColor(TypedArray typedArray, XmlPullParser xmlPullParser, Resources.Theme theme, String str, int i) {
        ComplexColor complexColor;
        // An absent attribute yields an empty ComplexColor with color 0 rather than null, so
        // callers never need a null check.
        if (!hasAttribute(xmlPullParser, str)) {
            return new ComplexColor(null, null, 0);
        }
        TypedValue typedValue = new TypedValue();
        typedArray.getValue(i, typedValue);
        int type = typedValue.type;
        // Plain color values (TYPE_FIRST_COLOR_INT..TYPE_LAST_COLOR_INT) need no inflation
        if (type >= 28 && type <= 31) {
            return new ComplexColor(null, null, typedValue.data);
        }
        Resources resources = typedArray.getResources();
        // A resource id of 0 here means the value was not a reference; inflation is still
        // attempted and any failure falls back below.
        int resourceId = typedArray.getResourceId(i, 0);
        try {
            complexColor = ComplexColor.inflate(resources, resourceId, theme);
        } catch (Exception e) {
            Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e);
            complexColor = null;
        }
        return complexColor != null ? complexColor : new ComplexColor(null, null, 0);
    }

    public static float getFloatAttribute(TypedArray typedArray, XmlPullParser xmlPullParser, String str, int i, float f) {
        return !hasAttribute(xmlPullParser, str) ? f : typedArray.getFloat(i, f);
    }

    public static int getIntAttribute(TypedArray typedArray, XmlPullParser xmlPullParser, String str, int i, int defaultValue) {
        return !hasAttribute(xmlPullParser, str) ? defaultValue : typedArray.getInt(i, defaultValue);
    }

    public static boolean hasAttribute(XmlPullParser xmlPullParser, String str) {
        return xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", str) != null;
    }

    public static TypedArray obtainStyledAttributes(Resources resources, Resources.Theme theme, AttributeSet attributeSet, int[] attrs) {
        // Without a theme, only obtainAttributes is possible, so theme attribute references in the
        // set stay unresolved.
        return theme == null ? resources.obtainAttributes(attributeSet, attrs) : theme.obtainStyledAttributes(attributeSet, attrs, 0, 0);
    }
}
