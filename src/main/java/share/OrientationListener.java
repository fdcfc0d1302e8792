/* The device's orientation in degrees (0-359, or -1 when flat), passed to listener while enabled. */
package share;

import android.content.Context;
import android.view.OrientationEventListener;

public class OrientationListener extends OrientationEventListener {
    public interface OnOrientationChangedListener {
        void onOrientationChanged(int orientation);
    }

    public OnOrientationChangedListener listener;

    public OrientationListener(Context context) {
        super(context);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (listener != null) {
            listener.onOrientationChanged(orientation);
        }
    }
}
