/*
 * The players' seek bar: a thin track, the played part and a round thumb at progress (0..1).
 * Dragging or tapping moves the thumb and reports the new fraction to the move-progress action
 * when the finger is lifted.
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

public class SimpleProgressBar2 extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;
    private boolean dragging;
    private Function1<? super Float, Unit> moveProgressAction;

    public SimpleProgressBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMoveProgressAction(Function1<? super Float, Unit> action) {
        this.moveProgressAction = action;
    }

    /** The player's position; ignored while the user drags the thumb. */
    public void setProgress2(float value) {
        if (!dragging) {
            progress = Math.max(0f, Math.min(1f, value));
            invalidate();
        }
    }

    public float getProgress2() {
        return progress;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() <= 0) {
            return false;
        }
        progress = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
        invalidate();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                if (moveProgressAction != null) {
                    moveProgressAction.invoke(progress);
                }
                break;
            default:
                dragging = false;
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        float y = getHeight() / 2f;
        float x = radius + (getWidth() - 2 * radius) * progress;
        paint.setStrokeWidth(getHeight() / 4f);
        paint.setColor(0x66FFFFFF);
        canvas.drawLine(radius, y, getWidth() - radius, y, paint);
        paint.setColor(0xFF29AB97);
        canvas.drawLine(radius, y, x, y, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(x, y, radius, paint);
    }
}
