/* The ring around the record button: the share of the maximum length recorded so far (0..1). */
package com.elvelix.android.ali_video.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a ring: a faint full-circle track, then a colored arc from the top covering the clamped
 * progress fraction.
 */
public class AUIRecordProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;

    public AUIRecordProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(float progress) {
        // Clamping keeps the arc within one turn: 1.4 draws a full circle and -0.2 draws none.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getWidth() / 12f;
        paint.setStrokeWidth(stroke);
        // Insetting by half the stroke keeps the line inside the view; at width 120 the stroke is
        // 10 and the oval spans 5 to 115.
        oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setColor(0x66FFFFFF);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xFF29AB97);
        // -90 degrees is the top and a positive sweep runs clockwise, so 0.25 reaches three
        // o'clock.
        canvas.drawArc(oval, -90, 360 * progress, false, paint);
    }
}
