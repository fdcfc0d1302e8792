/*
 * Declares an empty Api21Base subclass marked for API level 21.
 */
package api21;

import android.annotation.TargetApi;

@TargetApi(21)
public final class Api21Marker extends Api21Base {
}
