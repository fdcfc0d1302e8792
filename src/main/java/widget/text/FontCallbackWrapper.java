/*
 * Passes font-load results to the helper inside a k7.b_2 host. The typeface goes to helper.j, and
 * helper.h(false) is called when that returns true. Once cancelled is set, both results do
 * nothing.
 */
package widget.text;

import android.graphics.Typeface;

import b1.m_2;

public final class FontCallbackWrapper extends m_2 {
    public boolean cancelled = false;
    public final TypefaceCallbackHost target;
    public final Typeface typeface;

    public FontCallbackWrapper(k7.b_2 host, Typeface typeface) {
        this.typeface = typeface;
        this.target = host;
    }

    // On failure the fallback typeface is applied
    @Override
    public final void c(int i) {
        if (!this.cancelled) {
            // The cast relies on target being the k7.b_2 given to the constructor.
            k7.c helper = ((k7.b_2) this.target).a;
            if (helper.j(this.typeface)) {
                helper.h(false);
            }
        }
    }

    @Override
    public final void d(Typeface typeface, boolean z) {
        if (!this.cancelled) {
            k7.c helper = ((k7.b_2) this.target).a;
            if (helper.j(typeface)) {
                helper.h(false);
            }
        }
    }

    public interface TypefaceCallbackHost {
    }
}
