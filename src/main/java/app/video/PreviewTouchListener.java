/* Feeds the recorder preview's touches to the pinch (zoom) and the tap (focus) detectors. */
package app.video;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Routes each touch by its current pointer count: two or more fingers go to the scale detector,
 * one finger to the tap detector, and that detector's result says whether the event was consumed.
 * Because the first ACTION_DOWN and last ACTION_UP carry one pointer, only the tap detector
 * receives them.
 */
public final class PreviewTouchListener implements View.OnTouchListener {
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector tapDetector;

    public PreviewTouchListener(ScaleGestureDetector scaleDetector, GestureDetector tapDetector) {
        this.scaleDetector = scaleDetector;
        this.tapDetector = tapDetector;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getPointerCount() >= 2) {
            return scaleDetector.onTouchEvent(event);
        }
        return tapDetector.onTouchEvent(event);
    }
}
