/*
 * Draws a horizontal progress bar: a track over the whole view and a fill from the left edge to
 * width × progress, where setProgress clamps the value to 0..1. When roundDrawable is set (by
 * default a rounded GradientDrawable in a fixed colour), the track gets round ends and the
 * drawable is the fill. When it is null, the track and the fill are plain rectangles drawn with
 * their two paints.
 */
package com.elvelix.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 简单进度条: a thin bar filled from the left up to progress (0 to 1) in the theme colour over a
 * grey track, both with round ends unless roundDrawable is set to null.
 */
public class SimpleProgressBar extends View {
    private float progress;
    private Drawable roundDrawable;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SimpleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0xFFE5E5E5);
        progressPaint.setColor(0xFF29AB97);
        GradientDrawable round = new GradientDrawable();
        round.setColor(0xFF29AB97);
        round.setCornerRadius(100f);
        roundDrawable = round;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // Clamps the value: 1.5 becomes 1 and −0.2 becomes 0.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public Drawable getRoundDrawable() {
        return roundDrawable;
    }

    public void setRoundDrawable(Drawable drawable) {
        this.roundDrawable = drawable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float end = w * progress;
        if (roundDrawable != null) {
            // Half the height as the corner radius gives fully round ends.
            float r = h / 2f;
            canvas.drawRoundRect(0, 0, w, h, r, r, trackPaint);
            // The fill's right edge is truncated to Int: with a width of 200 and a progress of
            // 0.25 the fill covers 0 to 50.
            roundDrawable.setBounds(0, 0, (int) end, h);
            roundDrawable.draw(canvas);
        } else {
            canvas.drawRect(0, 0, w, h, trackPaint);
            canvas.drawRect(0, 0, end, h, progressPaint);
        }
    }
}
