/*
 * Draws a track, its filled part and a round thumb at progress2, a fraction kept within 0..1, and
 * lets the user drag or tap to set it. The dragging flag links touch handling and setProgress2, so
 * outside updates are dropped while a finger is down. The chosen fraction goes to the
 * move-progress action only on release.
 */
package com.elvelix.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 可拖动的播放进度条: shows the played part (progress2, 0 to 1) with a round thumb. Dragging or
 * tapping moves the thumb, and on release the chosen position goes to the move-progress action
 * (the player seeks there).
 */
public class SimpleProgressBar2 extends View {
    private float progress2;
    private boolean dragging;
    private Function1<? super Float, Unit> moveProgressAction;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Six density-independent pixels in device pixels; it sizes the thumb and insets both track
     * ends so the thumb stays inside the view.
     */
    private final float thumbRadius;

    public SimpleProgressBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0x66FFFFFF);
        progressPaint.setColor(0xFF29AB97);
        thumbPaint.setColor(0xFFFFFFFF);
        thumbRadius = 6 * getResources().getDisplayMetrics().density;
    }

    public void setMoveProgressAction(Function1<? super Float, Unit> action) {
        this.moveProgressAction = action;
    }

    public float getProgress2() {
        return progress2;
    }

    /** The played part; ignored while the user drags the thumb. */
    public void setProgress2(float progress) {
        // Without this guard, periodic position updates would pull the thumb from under the
        // finger.
        if (!dragging) {
            this.progress2 = Math.max(0f, Math.min(1f, progress));
            invalidate();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float usable = getWidth() - 2 * thumbRadius;
        if (usable <= 0) {
            return false;
        }
        // Maps the touch onto the inset track: with width 312 and thumbRadius 12, usable is 288,
        // so x 156 gives (156 - 12) / 288 = 0.5; touches beyond either end clamp to 0 or 1.
        float p = Math.max(0f, Math.min(1f, (event.getX() - thumbRadius) / usable));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                // Keeps a scrolling parent from taking over a horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                progress2 = p;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                progress2 = p;
                dragging = false;
                invalidate();
                if (moveProgressAction != null) {
                    moveProgressAction.invoke(p);
                }
                return true;
            // A cancelled gesture leaves progress2 at the dragged spot and calls no action; the
            // next setProgress2 moves it again.
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float line = Math.max(2f, thumbRadius / 3);
        float left = thumbRadius;
        float right = getWidth() - thumbRadius;
        float x = left + (right - left) * progress2;
        canvas.drawRect(left, cy - line / 2, right, cy + line / 2, trackPaint);
        canvas.drawRect(left, cy - line / 2, x, cy + line / 2, progressPaint);
        canvas.drawCircle(x, cy, thumbRadius, thumbPaint);
    }
}
