/*
 * Wraps another m_2 callback. A successfully loaded typeface is first applied to the stored
 * TextPaint through the parent TextAppearance and then passed on; failures go straight through.
 */
package widget.text;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import b1.m_2;

public final class TextAppearanceFontCallback extends m_2 {
    public final m_2 callback;
    public final Context context;
    public final TextPaint paint;
    public final TextAppearance parent;

    public TextAppearanceFontCallback(TextAppearance textAppearance, Context context, TextPaint textPaint, m_2 callback) {
        this.parent = textAppearance;
        this.context = context;
        this.paint = textPaint;
        this.callback = callback;
    }

    @Override
    public final void c(int i) {
        this.callback.c(i);
    }

    @Override
    public final void d(Typeface typeface, boolean z) {
        // The paint is updated before forwarding, so the outer callback already sees the new
        // typeface on it.
        this.parent.updateTextPaint(this.context, this.paint, typeface);
        this.callback.d(typeface, z);
    }
}
