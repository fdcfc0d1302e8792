/*
 * Reads attributes from a TypedArray, but only when the raw XML parser shows the attribute set in
 * the Android namespace. Otherwise each getter returns its default.
 */
package app.bridge;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

public final class ResourceAttrs {
    public static ComplexColor getComplexColor(TypedArray typedArray, XmlPullParser xmlPullParser, Resources.Theme theme, String attrName, int index) {
        // An attribute absent from the XML yields a ComplexColor with color 0, even if a theme or
        // style would supply one.
        if (hasAttribute(xmlPullParser, attrName)) {
            TypedValue typedValue = new TypedValue();
            typedArray.getValue(index, typedValue);
            int type = typedValue.type;
            // Plain color integer value types
            if (type >= 28 && type <= 31) {
                return new ComplexColor(null, null, typedValue.data);
            }
            // Any other value is treated as a color resource. An inflate failure is logged and
            // also falls back to color 0.
            Resources resources = typedArray.getResources();
            int resourceId = typedArray.getResourceId(index, 0);
            ComplexColor complexColor;
            try {
                complexColor = ComplexColor.inflate(resources, resourceId, theme);
            } catch (Exception e) {
                Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e);
                complexColor = null;
            }
            if (complexColor != null) {
                return complexColor;
            }
        }
        return new ComplexColor(null, null, 0);
    }

    public static float getNamedFloat(TypedArray typedArray, XmlPullParser xmlPullParser, String attrName, int index, float defaultValue) {
        // Because the parser is checked first, a value that comes only from a style and is not
        // written in the XML is ignored.
        return !hasAttribute(xmlPullParser, attrName) ? defaultValue : typedArray.getFloat(index, defaultValue);
    }

    public static int getNamedInt(TypedArray typedArray, XmlPullParser xmlPullParser, String attrName, int index, int defaultValue) {
        return !hasAttribute(xmlPullParser, attrName) ? defaultValue : typedArray.getInt(index, defaultValue);
    }

    public static boolean hasAttribute(XmlPullParser xmlPullParser, String attrName) {
        return xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", attrName) != null;
    }

    public static TypedArray obtainAttributes(Resources resources, Resources.Theme theme, AttributeSet attributeSet, int[] attrs) {
        // A null theme falls back to unthemed Resources attributes. Otherwise the theme resolves
        // them with no default style attribute or resource.
        return theme == null ? resources.obtainAttributes(attributeSet, attrs) : theme.obtainStyledAttributes(attributeSet, attrs, 0, 0);
    }
}
