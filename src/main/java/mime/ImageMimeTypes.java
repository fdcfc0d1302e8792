/*
 * Holds the platform MimeTypeMap singleton and a fixed map from the extensions heif and heic to
 * their image MIME types, both set when the class initializes.
 */
package mime;

import android.webkit.MimeTypeMap;

import java.util.Map;

import app.util3.ImmutableMaps;

public final class ImageMimeTypes {
    public static final MimeTypeMap systemMimeTypeMap;
    public static final Map<String, String> imageMimeTypes;

    static {
        systemMimeTypeMap = MimeTypeMap.getSingleton();
        ImmutableMaps.doubletonMap("image/heif", "heif", "image/heic", "heic");
        imageMimeTypes = ImmutableMaps.doubletonMap("heif", "image/heif", "heic", "image/heic");
    }
}
