/*
 * Holds a fixed two-entry map from the extensions mkv and glb to their MIME types.
 */
package mime;

import java.util.Map;

import app.util3.ImmutableMaps;

public final class ExtraMimeTypes {
    public static final Map<String, String> extraMimeTypes;

    static {
        extraMimeTypes = ImmutableMaps.doubletonMap("mkv", "video/x-matroska", "glb", "model/gltf-binary");
    }
}
