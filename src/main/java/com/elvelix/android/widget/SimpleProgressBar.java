/*
 * A flat progress bar for the transfer lists and the publish upload: a grey track and a green fill
 * for progress (0..1). The fill is drawn with rounded ends unless roundDrawable is set to null,
 * which draws it square; a drawable given there is stretched over the filled part instead.
 */
package com.elvelix.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class SimpleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;
    private Drawable roundDrawable = new ColorDrawable(0xFF29AB97);

    public SimpleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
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
        float radius = roundDrawable == null ? 0f : getHeight() / 2f;
        paint.setColor(0xFFE5E5E5);
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        float right = getWidth() * progress;
        if (roundDrawable instanceof ColorDrawable || roundDrawable == null) {
            paint.setColor(0xFF29AB97);
            rect.set(0, 0, right, getHeight());
            canvas.drawRoundRect(rect, radius, radius, paint);
        } else {
            roundDrawable.setBounds(0, 0, (int) right, getHeight());
            roundDrawable.draw(canvas);
        }
    }
}
